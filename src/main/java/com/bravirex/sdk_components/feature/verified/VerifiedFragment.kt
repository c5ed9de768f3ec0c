package com.bravirex.sdk_components.feature.verified

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

/**
 * Shown once every step is done; its button ends the verification with RESULT_OK.
 */
internal class VerifiedFragment : BaseVerificationFragment(R.layout.metamap_fragment_verified) {

    override val screenName: String = "verified"

    private val binding by viewBinding(MetamapFragmentVerifiedBinding::bind)

    override fun configureToolbar(toolbar: MetamapToolbar) {
        // Hides the bar and its back button, so the verification can only end through the button
        // below.
        toolbar.changeTheme(MetamapToolbar.Theme.NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnActionPrimary.setOnClickListener {
            requireActivity().apply {
                // Set before finish, so the caller receives RESULT_OK rather than the default
                // RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
