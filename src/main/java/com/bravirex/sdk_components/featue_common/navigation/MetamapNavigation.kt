/*
 * Maps navigation action ids to fragment classes and swaps those fragments into the activity's
 * container. navigateTo adds each screen to the back stack, so back() returns to the screen before
 * it, while openRoot replaces the screen without stacking it. openNextStep clears the whole back
 * stack, asks VerificationVm for the next flow step, and opens that step's first screen, or the
 * verified screen when nextStep returns null.
 */
package com.bravirex.sdk_components.featue_common.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.FlowStep
import com.bravirex.sdk_components.common.models.clean.verification.PhoneVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentUploadFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SelectPhoneCodeFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import com.bravirex.sdk_components.feature.start.StartVerificationFragment
import com.bravirex.sdk_components.feature.verified.VerifiedFragment

/**
 * Opens the verification's screens in the activity's container. Each navigation action id
 * (R.id.to*) names the screen it opens. A step's first screen, the start screen and the verified
 * screen are roots: back from them leaves the verification.
 */
internal class MetamapNavigation(
    private val fragmentManager: FragmentManager,
    private val verificationVm: VerificationVm,
) {

    /**
     * The id must be a key of DESTINATIONS, since getValue throws NoSuchElementException for any
     * other; the arguments bundle is handed to the new fragment.
     */
    fun navigateTo(destination: MetamapDestination) {
        fragmentManager.beginTransaction()
            .replace(R.id.fcvContainer, DESTINATIONS.getValue(destination.id), destination.arguments)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pops only the top entry; when the back stack is empty, as on a root screen, nothing is
     * popped.
     */
    fun back() {
        fragmentManager.popBackStack()
    }

    fun openStartVerificationFragment() {
        openRoot(MetamapDestination(R.id.toStartVerification))
    }

    /**
     * Opens the first screen of the flow's next step, or the verified screen after the last one.
     */
    fun openNextStep() {
        // Clears every stacked screen of the step just left first, so back from the new root
        // cannot return into it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // A null from nextStep, as after the last step, opens the verified screen.
        openRoot(verificationVm.nextStep()?.destination() ?: MetamapDestination(R.id.toVerified))
    }

    /**
     * Not added to the back stack, which is what makes the opened screen a root.
     */
    private fun openRoot(destination: MetamapDestination) {
        fragmentManager.beginTransaction()
            .replace(R.id.fcvContainer, DESTINATIONS.getValue(destination.id), destination.arguments)
            .commit()
    }

    /**
     * The when is exhaustive over the sealed FlowStep, so a new step type will not compile until
     * it is given a screen here. The email screen needs no arguments.
     */
    private fun FlowStep.destination(): MetamapDestination = when (this) {
        is DocumentVerificationStep -> SelectDocumentFragment.destination(this)
        is PhoneVerificationStep -> PhoneInputFragment.destination(isOptional)
        is EmailVerificationStep -> MetamapDestination(R.id.toEmailVerification)
    }

    private companion object {
        /**
         * Every screen the navigation can open must be listed here, keyed by its R.id.to* action
         * id.
         */
        val DESTINATIONS = mapOf<Int, Class<out Fragment>>(
            R.id.toDataPrefetch to DataPrefetchFragment::class.java,
            R.id.toStartVerification to StartVerificationFragment::class.java,
            R.id.toVerified to VerifiedFragment::class.java,
            R.id.toBaseError to BaseErrorFragment::class.java,
            R.id.toEmailVerification to EmailVerificationFragment::class.java,
            R.id.toPhoneInput to PhoneInputFragment::class.java,
            R.id.toSmsInput to SmsInputFragment::class.java,
            R.id.toSelectPhoneCode to SelectPhoneCodeFragment::class.java,
            R.id.toAttemptsExhausted to AttemptsExhaustedFragment::class.java,
            R.id.toSelectDocument to SelectDocumentFragment::class.java,
            R.id.toSelectCountry to SelectCountryFragment::class.java,
            R.id.toDocumentHint to DocumentHintFragment::class.java,
            R.id.toDocumentUpload to DocumentUploadFragment::class.java,
            R.id.toExit to ExitFragment::class.java,
        )
    }
}
