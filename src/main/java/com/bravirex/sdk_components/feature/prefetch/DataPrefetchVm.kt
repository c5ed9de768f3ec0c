package com.bravirex.sdk_components.feature.prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputError
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.api.response.StartVerificationResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationConfig
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.DataPrefetchState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Starts the verification that the activity's extras name and loads its flow.
 */
internal class DataPrefetchVm(
    private val savedStateHandle: SavedStateHandle,
    private val apiClient: ApiClient,
    private val socketManager: SocketManager,
    private val verificationVm: VerificationVm,
) : ViewModel() {

    /**
     * Null when the activity was started without EXTRA_CONFIG.
     */
    val config: VerificationConfig? = savedStateHandle[VerificationActivity.EXTRA_CONFIG]

    private val _state = MutableStateFlow<DataPrefetchState>(DataPrefetchState.Loading)
    val state: StateFlow<DataPrefetchState> = _state

    /**
     * Runs once per ViewModel, so recreating the screen does not start a second verification.
     * loadFlowData is public for a retry.
     */
    init {
        loadFlowData()
    }

    fun loadFlowData() {
        _state.value = DataPrefetchState.Loading
        viewModelScope.launch {
            val response = apiClient.postJson<StartVerificationResponse>(
                "v1/verifications",
                buildJsonObject {
                    // A missing extra is sent as JSON null rather than left out.
                    put("clientId", savedStateHandle.get<String>(VerificationActivity.EXTRA_CLIENT_ID))
                    put("flowId", savedStateHandle.get<String>(VerificationActivity.EXTRA_FLOW_ID))
                }
            )
            val started = response.getPayload()
            if (started == null) {
                // A response without a payload is taken to be an InputError.
                val error = response as InputError
                _state.value = DataPrefetchState.ErrorState(
                    MediaVerificationError.byId(error.error.type).copy(responseCode = error.code)
                )
                return@launch
            }
            // The socket needs the verification id, so it connects only after the start answer.
            // Success comes only once both the flow and the socket are set up.
            _state.value = DataPrefetchState.VerificationFlowLoading
            verificationVm.start(started.verificationId, started.flow.toVerificationFlow(), started.inputs)
            socketManager.connect(started.verificationId)
            _state.value = DataPrefetchState.Success
        }
    }
}
