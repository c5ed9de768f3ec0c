/*
 * Uploads one photographed page as a multipart form and turns the outcome into a state for the
 * upload screen. startUpload logs a started event. It then launches, in the view model's scope,
 * the net manager's document processing for the page's group around a POST to the verification's
 * documents endpoint. Success, Error and not-completed results each map to a state. The screen
 * fills the consent list through addDocumentsToDocumentConsentRuntimeRepo.
 */
package com.bravirex.sdk_components.feature.document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.analytics.events.document.DocumentUploadEvent
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.uploadState.Started
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.InputSocketObjectResponse
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.api.response.VerificationResultResponse
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature.document.analyticsMapper.toDocPageAnalyticsData
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads a photographed page; the server answers "processing", then its result comes on the socket.
 */
internal class DocUploadVm(
    private val netManager: NetManager,
    private val apiClient: ApiClient,
    private val verificationVm: VerificationVm,
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Error(val error: VerificationError) : State()
        /**
         * Holds the data of a successful step, which may be null.
         */
        data class Success(val docUploadResponse: VerificationResultResponse?) : State()
    }

    /**
     * Loading is only the first value; startUpload does not set it again, so on a later upload the
     * last state stays until the new result arrives.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    /** The documents sent in full, for a consent to their use (no screen asks for it yet). */
    val documentConsentRuntimeRepo = mutableListOf<Document>()

    fun startUpload(docPageStep: DocPageStep<*>) {
        // The event is logged before the request starts, so it is logged even when the upload then
        // fails.
        track(DocumentUploadEvent(Started(), docPageStep.group, docPageStep.docPage.toDocPageAnalyticsData()))
        viewModelScope.launch {
            val result = netManager.processVerification(VerificationType.DOCUMENT, InputResultMapper, docPageStep.group) {
                apiClient.post(
                    "v1/verifications/${verificationVm.verificationId}/documents",
                    docPageStep.toMultipartBody(),
                    InputSocketObjectResponse.serializer()
                )
            }
            // The when covers all three results with no else branch, so a new kind of result would
            // have to be mapped here.
            _state.value = when (result) {
                is StepVerificationResult.Success -> State.Success(result.data)
                is StepVerificationResult.Error -> State.Error(result.error)
                // No result in time: the generic error, whose button tries again.
                StepVerificationResult.VerificationNotCompleted ->
                    State.Error(VerificationError(ErrorType(ApiClient.SERVER_ERROR)))
            }
        }
    }

    /**
     * Nothing is deduplicated: adding the same document twice lists it twice.
     */
    fun addDocumentsToDocumentConsentRuntimeRepo(document: Document) {
        documentConsentRuntimeRepo += document
    }

    /**
     * Inside with(docPage.document), id, country and region are the document's, while group,
     * docPage and filePath come from the step. The parts are the group, the type id, the country
     * code (an empty string when there is no country), the region only when set, the page number,
     * and the photo as photo.jpg with type image/jpeg.
     */
    private fun DocPageStep<*>.toMultipartBody() = with(docPage.document) {
        // asRequestBody reads the file only when the body is written, so the photo must still be
        // on disk when the request goes out.
        MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("group", group.toString())
            .addFormDataPart("type", id)
            .addFormDataPart("country", country?.code.orEmpty())
            .apply { region?.let { addFormDataPart("region", it) } }
            .addFormDataPart("page", docPage.page.toString())
            .addFormDataPart("media", "photo.jpg", File(filePath).asRequestBody("image/jpeg".toMediaType()))
            .build()
    }
}
