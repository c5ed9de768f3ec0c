package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputError
import com.bravirex.sdk_components.common.managers.network.InputSocketObjectResponse
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The SMS screen: checks the code the user typed and sends the SMS again.
 */
internal class SmsCodeInputVM(
    private val apiClient: ApiClient,
    private val netManager: NetManager,
    private val verificationVm: VerificationVm,
) : ViewModel() {

    /** Starts at SmsSent: the screen opens once the phone screen has sent the SMS. */
    private val _liveState = MutableLiveData<State>(State.SmsSent)
    /**
     * Observers get SmsSent first, before any call here has run.
     */
    val liveState: LiveData<State> = _liveState

    /** How many SMS went to the number, the phone screen's included. */
    var phoneInputCount = 0
        private set
    /**
     * Taken from elapsedRealtime, which a wall-clock change cannot move, so the resend countdown
     * stays right.
     */
    private var lastSentAt = 0L

    /**
     * Counts from the SMS the phone screen has just sent.
     */
    fun resetAttemptsCount() {
        // 1, not 0: the phone screen's SMS counts as the first.
        phoneInputCount = 1
        lastSentAt = SystemClock.elapsedRealtime()
    }

    /**
     * Has the server check [code] against the latest SMS it sent to [phone] in [country].
     */
    fun verify(code: String, phone: String, country: Country) {
        // Set before the launch, so the screen shows Loading before the request goes out.
        _liveState.value = State.Loading
        viewModelScope.launch {
            val result = netManager.processVerification(VerificationType.PHONE, InputResultMapper) {
                apiClient.postJson<InputSocketObjectResponse>(
                    "v1/verifications/${verificationVm.verificationId}/phone/verify",
                    buildJsonObject { put("code", code) }
                )
            }
            // Null on success, and on an error without a type id; a null id goes to errorState.
            val errorId = (result as? StepVerificationResult.Error)?.error?.type?.id
            _liveState.value = when {
                result is StepVerificationResult.Success -> State.SmsVerified
                // The server's tries-exceeded error asks for another number, not a plain error.
                errorId == TRIES_EXCEEDED -> State.TryAnotherPhoneNumber
                else -> errorState(errorId)
            }
        }
    }

    fun sendSms(country: Country, phone: String) {
        _liveState.value = State.Loading
        viewModelScope.launch {
            // Any answer that is not an InputError counts as sent.
            val error = apiClient.sendSms(verificationVm.verificationId, country, phone) as? InputError
            _liveState.value = when {
                error == null -> {
                    // Count and time change only on success, so a failed resend does not restart
                    // the countdown.
                    phoneInputCount++
                    lastSentAt = SystemClock.elapsedRealtime()
                    State.SmsSent
                }
                // 429, Too Many Requests: no more SMS may be sent.
                error.code == HTTP_TOO_MANY_REQUESTS -> State.AttemptsExhausted
                else -> errorState(error.error.type)
            }
        }
    }

    /**
     * Milliseconds left of RESEND_DELAY_MS since the last send. For example, with a 60,000 ms
     * delay and a send 20,000 ms ago, 40,000 ms are left. The value is zero or less once the delay
     * has passed.
     */
    private fun errorState(id: String?) = State.Error(
        countdownText(lastSentAt + RESEND_DELAY_MS - SystemClock.elapsedRealtime()),
        MediaVerificationError.byId(id).subtitle
    )

    sealed class State {
        object None : State()
        object SmsSent : State()
        object Loading : State()

        /** [timeBeforeNextTry]: the time left before a resend, empty when it may be resent now. */
        data class Error(val timeBeforeNextTry: String, @StringRes val errorId: Int) : State()
        object SmsVerified : State()
        object TryAnotherPhoneNumber : State()
        object AttemptsExhausted : State()
    }

    private companion object {
        /**
         * The error type id the server sends when the code was tried too often.
         */
        const val TRIES_EXCEEDED = "phone.triesExceeded"
    }
}
