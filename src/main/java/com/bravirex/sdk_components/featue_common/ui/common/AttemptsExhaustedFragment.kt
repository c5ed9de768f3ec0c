/*
 * Shows the used-up-attempts message for the Error value passed in its arguments and closes the
 * activity from its button.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.error.showMessage

/**
 * Tells the user the attempts of a step are used up; its button ends the verification.
 * It shows in the prefetch screen's layout, whose error views are the same.
 */
internal class AttemptsExhaustedFragment : BaseVerificationFragment(R.layout.metamap_fragment_data_prefetch) {

    override val screenName: String = "attemptsExhausted"

    private val binding by viewBinding(MetamapFragmentDataPrefetchBinding::bind)

    /**
     * Read once, on first use. The arguments must hold an Error under ARG_ERROR, as destination
     * puts it there, or the cast fails.
     */
    private val error by lazy { requireArguments().getSerializable(ARG_ERROR) as Error }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button finishes the whole activity instead of going back, so the step cannot be
        // retried from here.
        binding.showMessage(
            R.drawable.metamap_ic_error,
            getString(error.title),
            getString(error.message),
            getString(R.string.metamap_label_close),
        ) { requireActivity().finish() }
    }

    /**
     * Each value pairs a title string with a message string. Enums are Serializable, which is what
     * lets bundleOf store one.
     */
    enum class Error(@StringRes val title: Int, @StringRes val message: Int) {
        PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED(
            R.string.metamap_label_attempts_exhausted,
            R.string.metamap_error_phone_attempts_exhausted
        ),
    }

    companion object {
        private const val ARG_ERROR = "ARG_ERROR"

        fun destination(error: Error) = MetamapDestination(R.id.toAttemptsExhausted, bundleOf(ARG_ERROR to error))
    }
}
