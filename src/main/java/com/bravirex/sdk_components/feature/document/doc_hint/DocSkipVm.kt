/*
 * Sends a skip for one document group and reports the outcome as a state the screen collects. skip
 * sets InProgress, runs the request inside the net manager's document processing with isSkipStep
 * set, and then settles on SkipSuccess or Error. On SkipSuccess it also logs a skipped-upload
 * event. A StateFlow hands its latest value to each new collector, so the screen calls dropState
 * once it has acted on a final state.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.analytics.events.document.DocPageAnalyticsData
import com.bravirex.sdk_components.analytics.events.document.DocumentUploadEvent
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.uploadState.Skipped
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputSocketObjectResponse
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Skips an optional document step on the server.
 */
internal class DocSkipVm(
    private val netManager: NetManager,
    private val apiClient: ApiClient,
    private val verificationVm: VerificationVm,
) : ViewModel() {

    sealed class State {
        object Initial : State()
        object InProgress : State()
        object SkipSuccess : State()
        object Error : State()
    }

    private val _state = MutableStateFlow<State>(State.Initial)
    val state: StateFlow<State> = _state

    /** Skips the step of [documentGroup]; [docId], the document shown, goes to analytics. */
    fun skip(docId: String, documentGroup: Int) {
        _state.value = State.InProgress
        viewModelScope.launch {
            val result = netManager.processVerification(
                VerificationType.DOCUMENT, InputResultMapper, documentGroup, isSkipStep = true
            ) {
                apiClient.postJson<InputSocketObjectResponse>(
                    "v1/verifications/${verificationVm.verificationId}/skip",
                    buildJsonObject {
                        // The input id names the document input, and the group picks which of the
                        // flow's document steps is skipped.
                        put("inputId", VerificationType.DOCUMENT.id)
                        put("group", documentGroup)
                    }
                )
            }
            // Any result other than Success ends in Error, including one that is not completed.
            _state.value = if (result is StepVerificationResult.Success) {
                // Analytics gets only the document id that was shown, with no country, region or
                // page.
                track(DocumentUploadEvent(Skipped(), documentGroup, DocPageAnalyticsData(docId)))
                State.SkipSuccess
            } else {
                State.Error
            }
        }
    }

    /**
     * Returns to Initial so that a collector that starts later does not act on SkipSuccess or
     * Error again.
     */
    fun dropState() {
        _state.value = State.Initial
    }
}
