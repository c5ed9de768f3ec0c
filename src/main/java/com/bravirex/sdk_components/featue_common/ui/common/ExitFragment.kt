/*
 * Shows a fixed exit prompt built only from string resources, so the screen takes no arguments.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.error.showMessage

/**
 * Asks whether to leave the verification: the button finishes it, back stays. It shows in the
 * prefetch screen's layout, like the error screen.
 */
internal class ExitFragment : BaseVerificationFragment(R.layout.metamap_fragment_data_prefetch) {

    override val screenName: String = "exit"

    /**
     * Binds the prefetch layout, whose error views showMessage fills in.
     */
    private val binding by viewBinding(MetamapFragmentDataPrefetchBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button finishes the activity and so ends the verification; the error icon is reused
        // for this prompt.
        binding.showMessage(
            R.drawable.metamap_ic_error,
            getString(R.string.metamap_label_exit_title),
            getString(R.string.metamap_label_exit_message),
            getString(R.string.metamap_label_exit),
        ) { requireActivity().finish() }
    }

    companion object {
        /**
         * The destination carries no bundle, because the screen needs nothing passed in.
         */
        fun destination() = MetamapDestination(R.id.toExit)
    }
}
