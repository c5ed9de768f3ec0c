/*
 * Drives the e-mail code exchange against the verification's email endpoints and exposes one state
 * flow for the screen. Sending goes straight through the API client and only checks the answer for
 * an input error. Checking the code runs inside the net manager's email processing, and the result
 * it returns decides between success and error. Each call sets its in-progress state before it
 * launches. Both calls build their URL from the running verification's id, so VerificationVm must
 * already be started.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputError
import com.bravirex.sdk_components.common.managers.network.InputSocketObjectResponse
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Has the server send a code to an e-mail address (again, for a resend) and checks the code the
 * user typed.
 */
internal class EmailVerificationVm(
    private val apiClient: ApiClient,
    private val netManager: NetManager,
    private val verificationVm: VerificationVm,
) : ViewModel() {

    sealed class State {
        object Initial : State()
        object EmailVerificationInProgress : State()
        data class EmailVerificationError(val error: VerificationError) : State()
        object EmailVerificationSuccess : State()
        object CodeResendInProgress : State()
        data class CodeResendError(val error: VerificationError) : State()
        object CodeResendSuccess : State()
    }

    private val _state = MutableStateFlow<State>(State.Initial)
    val state: StateFlow<State> = _state

    /**
     * Read on every use, so it follows the current verification id; reading it before
     * VerificationVm.start throws, because that id is lateinit.
     */
    private val path: String
        get() = "v1/verifications/${verificationVm.verificationId}/email"

    /**
     * The first send and a resend are the same call; both report through the CodeResend states.
     */
    fun sendCode(email: String) {
        // Set synchronously, so the screen shows progress before the request goes out.
        _state.value = State.CodeResendInProgress
        viewModelScope.launch {
            val response = apiClient.postJson<JsonObject>("$path/send", buildJsonObject { put("email", email) })
            // Any answer that is not an InputError counts as sent. An error keeps the server's
            // type and message so the screen can show them.
            _state.value = (response as? InputError)?.let {
                State.CodeResendError(VerificationError(ErrorType(it.error.type, it.error.message)))
            } ?: State.CodeResendSuccess
        }
    }

    fun verifyCode(code: String) {
        _state.value = State.EmailVerificationInProgress
        viewModelScope.launch {
            // The verify request runs inside processVerification, and the state follows the result
            // that call returns rather than the raw response.
            val result = netManager.processVerification(VerificationType.EMAIL, InputResultMapper) {
                apiClient.postJson<InputSocketObjectResponse>("$path/verify", buildJsonObject { put("code", code) })
            }
            // Success moves the screen on, and an Error passes on the server's error as it came.
            _state.value = when (result) {
                is StepVerificationResult.Success -> State.EmailVerificationSuccess
                is StepVerificationResult.Error -> State.EmailVerificationError(result.error)
                // No answer in time: reported as a server error, with no message of the server's
                StepVerificationResult.VerificationNotCompleted ->
                    State.EmailVerificationError(VerificationError(ErrorType(ApiClient.SERVER_ERROR)))
            }
        }
    }
}
