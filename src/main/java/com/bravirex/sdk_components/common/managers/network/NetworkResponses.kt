package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.models.api.response.ApiError
import com.bravirex.sdk_components.common.models.api.response.ApiResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer of a call that changes inputs: the inputs as the server now holds them.
 */
@Serializable
internal data class InputSocketObjectResponse(val inputs: List<Input> = emptyList())

/**
 * A failed call: the HTTP code (null when the server could not be reached) and the server's error.
 */
internal data class InputError(val code: Int?, val error: ApiError) : ApiResponse<Nothing> {
    /**
     * Always null; typed Nothing so one InputError fits an ApiResponse of any T.
     */
    override fun getPayload(): Nothing? = null
}

/**
 * The status of an input on the server.
 */
@Serializable
internal enum class VerificationStep {
    /**
     * Each SerialName is the server's status string; an unknown one decodes to the property's
     * default under coerceInputValues.
     */
    @SerialName("pending") PENDING,
    @SerialName("uploading") UPLOADING,
    @SerialName("processing") PROCESSING,
    @SerialName("completed") COMPLETED,
    @SerialName("skipped") SKIPPED,
    @SerialName("failed") FAILED,
    @SerialName("failedTriesExceeded") FAILED_TRIES_EXCEEDED,
    @SerialName("verificationTriesExceeded") VERIFICATION_TRIES_EXCEEDED,
}
