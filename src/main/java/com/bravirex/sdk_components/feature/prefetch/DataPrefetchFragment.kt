/*
 * Shows a progress or error screen while a view model fetches data, then moves on to the
 * start-verification screen. At creation it applies any fixed language from the view model's
 * config. Once the view exists, it collects the view model's state flow while resumed. Loading
 * states show the progress bar. An error state fills the error panel and makes its button either
 * close the activity or ask the view model to load again. Success hands off to the hosting
 * activity's navigation.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.sdk_components.common.koin.SdkKoinComponent
import com.bravirex.sdk_components.common.managers.LocaleManager
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.DataPrefetchState
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.androidx.viewmodel.ext.android.stateViewModel

internal class DataPrefetchFragment :
    Fragment(R.layout.metamap_fragment_data_prefetch),
    SdkKoinComponent {
    // The activity's intent extras serve as the view model's saved state
    private val dataPrefetchVm: DataPrefetchVm by stateViewModel(state = { requireActivity().intent.extras ?: bundleOf() })
    private val binding by viewBinding(MetamapFragmentDataPrefetchBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is changed only when a config with a fixed language is present; otherwise the
        // current locale is kept.
        dataPrefetchVm.config?.fixedLanguage?.let {
            LocaleManager.setNewLocale(requireContext(), it.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeVerificationDataState()
    }

    private fun observeVerificationDataState() {
        // Collection is tied to the view lifecycle and suspended outside the resumed state, so the
        // binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            dataPrefetchVm.state.collect { state ->
                when (state) {
                    is DataPrefetchState.Loading -> {
                        binding.pbProgress.isVisible = true
                        binding.grpErrorComponent.isInvisible = true
                    }
                    is DataPrefetchState.VerificationFlowLoading -> {
                        binding.pbProgress.isVisible = true
                        binding.grpErrorComponent.isInvisible = true
                    }
                    is DataPrefetchState.ErrorState -> showError(state)
                    is DataPrefetchState.Success -> {
                        (lifecycleActivity as? VerificationActivity)?.navigation?.apply {
                            back()
                            openStartVerificationFragment()
                        }
                    }
                }
            }
        }
    }

    private fun showError(errorState: DataPrefetchState.ErrorState) {
        with(errorState.mediaVerificationError) {
            binding.btnActionPrimary.text = getString(primaryButtonLabel)
            val errorTitle = StringBuilder().apply {
                append(getString(title))
                // For example, title "Error" with response code 500 gives "Error (500)". A null
                // code leaves the title unchanged.
                responseCode?.let { append(" ($it)") }
            }.toString()
            binding.tvErrorTitle.text = errorTitle
            binding.tvErrorMessage.text = getString(subtitle)
            binding.ivErrorImage.setImageResource(iconId)
            binding.pbProgress.isInvisible = true
            binding.grpErrorComponent.isVisible = true
            binding.btnActionPrimary.setOnClickListener {
                // Any action other than CLOSE retries by reloading flow data, whose new states
                // reach the same collector above.
                if (verificationErrorAction == VerificationErrorAction.CLOSE) {
                    requireActivity().finish()
                } else {
                    dataPrefetchVm.loadFlowData()
                }
            }
        }
    }
}
