package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputError
import com.bravirex.sdk_components.common.managers.network.InputSocketObjectResponse
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.api.response.ApiResponse
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The phone screen: the country and digits the user gives, sending the SMS, skipping the step,
 * and the resend countdown of the number the latest SMS went to.
 */
internal class PhoneInputVM(
    private val savedStateHandle: SavedStateHandle,
    private val apiClient: ApiClient,
    private val netManager: NetManager,
    private val verificationVm: VerificationVm,
    private val phoneCodePick: PhoneCodePick,
) : ViewModel() {

    private val _liveState = MutableLiveData<State>()
    val liveState: LiveData<State> = _liveState

    /** The time left before a resend, as "m:ss"; empty once it may be resent. */
    private val _liveCounter = MutableLiveData<String>()
    val liveCounter: LiveData<String> = _liveCounter

    private var country: Country? = null
    private var phoneDigits = ""
    /**
     * These are the digits the latest SMS went to, or null when none was sent.
     */
    private var counterPhone: String? = null
    /**
     * The end time is on the elapsedRealtime clock, so a change of the wall clock does not move
     * the countdown.
     */
    private var counterEnd = 0L
    private var counterJob: Job? = null

    fun setPhoneDigits(digits: String) {
        phoneDigits = digits
        emit(inputState())
    }

    fun setCountryCode(country: Country) {
        this.country = country
        emit(inputState())
    }

    /**
     * Asks the server to send the SMS to the number given.
     */
    fun verifyPhone() {
        // Without a country nothing is sent.
        val country = country ?: return
        // The digits are taken before the request, so an edit during it does not change which
        // number the countdown follows.
        val phone = phoneDigits
        _liveState.value = State.Loading
        viewModelScope.launch {
            val error = apiClient.sendSms(verificationVm.verificationId, country, phone) as? InputError
            _liveState.value = when {
                error == null -> {
                    resetCounter(phone)
                    State.SmsSent(phone, country)
                }
                // HTTP 429 means attempts are exhausted; any other error shows the server's
                // message.
                error.code == HTTP_TOO_MANY_REQUESTS -> State.AttemptsExhausted
                else -> State.Error(error.error.message)
            }
        }
    }

    fun skip() {
        _liveState.value = State.Loading
        viewModelScope.launch {
            // The phone step has no group, so null goes as the group.
            val result = netManager.processVerification(VerificationType.PHONE, InputResultMapper, isSkipStep = true) {
                apiClient.postJson<InputSocketObjectResponse>(
                    "v1/verifications/${verificationVm.verificationId}/skip",
                    buildJsonObject {
                        put("inputId", VerificationType.PHONE.id)
                        put("group", JsonNull)
                    }
                )
            }
            _liveState.value = when (result) {
                is StepVerificationResult.Success -> State.SkipSuccess
                is StepVerificationResult.Error -> State.SkipError(result.error)
                StepVerificationResult.VerificationNotCompleted ->
                    State.SkipError(VerificationError(ErrorType(ApiClient.SERVER_ERROR)))
            }
        }
    }

    /**
     * Leaves a one-time state (such as an error shown on its own screen) for the input state.
     */
    fun dropState() {
        // The state falls to None while no country is set.
        _liveState.value = inputState() ?: State.None
    }

    /**
     * Starts the resend countdown of [phone] over; it replaces the countdown of any other number.
     */
    fun resetCounter(phone: String) {
        counterPhone = phone
        // For example, the countdown ends 60 000 ms after now, shown first as "1:00".
        counterEnd = SystemClock.elapsedRealtime() + RESEND_DELAY_MS
        startCounter()
    }

    fun saveState() {
        // Country is stored as it is, so it must be a type a Bundle can hold, or the
        // SavedStateHandle rejects it.
        savedStateHandle[KEY_COUNTRY] = country
        savedStateHandle[KEY_DIGITS] = phoneDigits
        savedStateHandle[KEY_COUNTER_PHONE] = counterPhone
        savedStateHandle[KEY_COUNTER_END] = counterEnd
    }

    /**
     * Takes a country picked on the dialing code list, or else, when this view model holds
     * nothing yet, what [saveState] saved. True when a state was restored.
     */
    fun restoreStateIfNeeded(): Boolean {
        // A fresh pick wins and is cleared, so it is applied only once.
        phoneCodePick.country?.let {
            phoneCodePick.country = null
            setCountryCode(it)
            return true
        }
        // Saved state is restored only into an empty view model, and only once saveState has run;
        // state already in memory is newer.
        if (country != null || counterPhone != null || !savedStateHandle.contains(KEY_DIGITS)) return false
        phoneDigits = savedStateHandle[KEY_DIGITS] ?: ""
        counterPhone = savedStateHandle[KEY_COUNTER_PHONE]
        counterEnd = savedStateHandle[KEY_COUNTER_END] ?: 0L
        // The countdown resumes from the saved end time. If that has passed, the first tick shows
        // an empty string and the loop stops.
        if (counterPhone != null) startCounter()
        // The country is set last, because setCountryCode emits the input state, which needs the
        // digits and countdown already in place.
        savedStateHandle.get<Country>(KEY_COUNTRY)?.let { setCountryCode(it) }
        return country != null
    }

    private fun startCounter() {
        // The earlier loop is cancelled so that only one ticks.
        counterJob?.cancel()
        counterJob = viewModelScope.launch {
            // The loop runs at least once, so an expired countdown still publishes "" before it
            // stops.
            do {
                val timeRemain = timeRemain()
                _liveCounter.value = timeRemain
                // Only a shown Resend state is refreshed; a tick never replaces Loading or an
                // error.
                if (_liveState.value is State.Resend) emit(inputState())
                delay(TICK_MS)
            } while (timeRemain != "")
        }
    }

    private fun timeRemain() = countdownText(counterEnd - SystemClock.elapsedRealtime())

    /**
     * What the screen shows for the number given: its resend countdown when the latest SMS went
     * to it, else the plain input. Null before a country is set.
     */
    private fun inputState(): State? {
        val country = country ?: return null
        // The countdown shows only for the number last sent to, and editing the digits back to it
        // brings the countdown back.
        return if (phoneDigits == counterPhone) State.Resend(country, phoneDigits, timeRemain())
        else State.PhoneInput(country, phoneDigits)
    }

    /**
     * Sets [state] unless it is the one shown: the screen writes the digits it renders back,
     * which would otherwise render them again.
     */
    private fun emit(state: State?) {
        if (state != null && state != _liveState.value) _liveState.value = state
    }

    sealed class State {
        data class SkipError(val error: VerificationError) : State()
        object SkipSuccess : State()
        data class PhoneInput(val selectedCountry: Country, val phoneDigits: String) : State()
        data class Resend(val selectedCountry: Country, val phoneDigits: String, val timeRemain: String) : State()
        object Loading : State()
        data class Error(val errorMessage: String?) : State()
        data class SmsSent(val phone: String, val selectedCountry: Country) : State()
        object AttemptsExhausted : State()
        object None : State()
    }

    private companion object {
        const val KEY_COUNTRY = "country"
        const val KEY_DIGITS = "phoneDigits"
        const val KEY_COUNTER_PHONE = "counterPhone"
        const val KEY_COUNTER_END = "counterEnd"
        /**
         * The countdown ticks once a second.
         */
        const val TICK_MS = 1000L
    }
}

/**
 * The country picked on the dialing code list, held until the phone screen takes it back.
 */
internal class PhoneCodePick {
    /**
     * restoreStateIfNeeded reads this value and clears it.
     */
    var country: Country? = null
}

/** How long after an SMS another may be asked for. */
internal const val RESEND_DELAY_MS = 60_000L

internal const val HTTP_TOO_MANY_REQUESTS = 429

/**
 * [millis] left as "m:ss", or empty when none is left.
 */
internal fun countdownText(millis: Long): String {
    if (millis <= 0) return ""
    // Seconds round up, so 1 ms left shows "0:01", 59 001 ms shows "1:00", and 61 000 ms shows
    // "1:01".
    val seconds = (millis + 999) / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * Asks the server to send a code by SMS to [phone] in [country].
 */
internal suspend fun ApiClient.sendSms(verificationId: String, country: Country, phone: String): ApiResponse<JsonObject> =
    postJson(
        "v1/verifications/$verificationId/phone/send",
        buildJsonObject {
            put("countryCode", country.code)
            // The dialing code is sent as a string.
            put("dialingCode", country.dialingCode.toString())
            put("phone", phone)
        }
    )
