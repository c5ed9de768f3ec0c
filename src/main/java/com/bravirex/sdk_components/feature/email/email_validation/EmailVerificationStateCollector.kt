/*
 * Maps each emitted verification view-model state to the matching fragment callback, so collecting
 * the state flow with this collector drives the fragment's UI. Only the error type is passed on
 * for the two error states.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import kotlinx.coroutines.flow.FlowCollector

internal class EmailVerificationStateCollector(
    private val fragment: EmailVerificationFragment
) : FlowCollector<EmailVerificationVm.State> {
    override suspend fun emit(value: EmailVerificationVm.State) {
        // The fragment methods are called straight from emit, so they run in whatever coroutine
        // context collects the flow.
        when (value) {
            is EmailVerificationVm.State.Initial -> fragment.showInitialState()
            is EmailVerificationVm.State.EmailVerificationInProgress -> fragment.onVerificationProgress()
            is EmailVerificationVm.State.EmailVerificationError -> fragment.onVerificationError(value.error.type)
            is EmailVerificationVm.State.EmailVerificationSuccess -> fragment.onVerificationSuccess()
            is EmailVerificationVm.State.CodeResendInProgress -> fragment.onCodeResendProgress()
            is EmailVerificationVm.State.CodeResendError -> fragment.onCodeResendError(value.error.type)
            is EmailVerificationVm.State.CodeResendSuccess -> fragment.onCodeResendSuccess()
        }
    }
}
