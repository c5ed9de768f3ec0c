package com.bravirex.sdk_components.feature.email.email_validation

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailVerificationBinding
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.email.EmailSharedVm
import com.bravirex.sdk_components.widget.hideKeyboard
import org.koin.androidx.viewmodel.scope.emptyState

/**
 * The e-mail step: the user gives an address, has a code sent to it (and sent again), and types
 * the code; a right code opens the next step.
 */
internal class EmailVerificationFragment : BaseVerificationFragment(R.layout.metamap_fragment_email_verification) {

    override val screenName: String = "emailVerification"

    private val binding by viewBinding(MetamapFragmentEmailVerificationBinding::bind)

    // The address lives in the activity's store, the code check in this fragment's
    private val emailSharedVm: EmailSharedVm by createViewModelLazy(
        EmailSharedVm::class,
        EmailSharedVmStoreProvider(EmailVerificationActivityProvider(this)),
        factoryProducer = EmailSharedVmFactoryProvider(EmailVerificationActivityProvider(this), null, null, emptyState(), this)
    )
    /**
     * This view model is kept in the fragment's store, so the code check ends with this fragment.
     */
    private val emailVerificationVm: EmailVerificationVm by createViewModelLazy(
        EmailVerificationVm::class,
        EmailVerificationVmStoreProvider(EmailVerificationFragmentProvider(this)),
        factoryProducer = EmailVerificationVmFactoryProvider(EmailVerificationFragmentProvider(this), null, null, this)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trimmed address is stored before sending, so a later resend reuses it.
        binding.btnActionPrimary.setOnClickListener {
            emailSharedVm.email = binding.etEmail.text.toString().trim()
            emailVerificationVm.sendCode(emailSharedVm.email)
        }
        binding.utvResend.setOnClickListener { emailVerificationVm.sendCode(emailSharedVm.email) }
        // Only changes made by the user start a check; a change made from code, such as reset(),
        // sends nothing.
        binding.pcvPassCode.setOnChangeListener { code, fromUser ->
            if (fromUser) {
                binding.pcvPassCode.hideKeyboard()
                emailVerificationVm.verifyCode(code)
            }
        }
        // Collection pauses while the fragment is not resumed. A StateFlow hands over its latest
        // state on return, so no result is lost.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            emailVerificationVm.state.collect(EmailVerificationStateCollector(this@EmailVerificationFragment))
        }
    }

    fun showInitialState() {
        showProgress(false)
    }

    fun onVerificationProgress() {
        showProgress(true)
    }

    fun onVerificationError(type: ErrorType) {
        showError(type)
    }

    fun onVerificationSuccess() {
        navigation.openNextStep()
    }

    fun onCodeResendProgress() {
        showProgress(true)
    }

    fun onCodeResendError(type: ErrorType) {
        showError(type)
    }

    /**
     * A code is on its way: the code field (emptied of any older code) and the resend link show.
     */
    fun onCodeResendSuccess() {
        showProgress(false)
        binding.pcvPassCode.reset()
        binding.pcvPassCode.isVisible = true
        binding.utvResend.isVisible = true
    }

    private fun showProgress(inProgress: Boolean) {
        // isInvisible keeps the bar's space, so the layout does not shift while it toggles.
        binding.pbProgress.isInvisible = !inProgress
        // Any change of progress hides an error that is shown.
        binding.tvError.isVisible = false
    }

    // The server's message for the error, or a general one when it gave none
    private fun showError(type: ErrorType) {
        showProgress(false)
        binding.tvError.text = type.message ?: getString(R.string.metamap_label_something_went_wrong)
        binding.tvError.isVisible = true
    }
}
