package com.bravirex.sdk_components.common.models.clean.input

import com.bravirex.sdk_components.common.managers.network.VerificationStep
import com.bravirex.sdk_components.common.models.api.response.ApiError
import com.bravirex.sdk_components.common.models.api.response.VerificationResultResponse
import kotlinx.serialization.Serializable

/**
 * One input of the verification as the server holds it: a step's id, its group (document steps
 * only), its status, what the server already knows of it, and the error of a failed one.
 */
@Serializable
internal data class Input(
    val id: String,
    val group: Int? = null,
    val status: VerificationStep = VerificationStep.PENDING,
    val inputData: InputData? = null,
    val error: ApiError? = null,
) {
    /**
     * Only status and error are carried over. The id, group and inputData are dropped.
     */
    fun toErrorResponse() = VerificationResultResponse(status = status, error = error)
}

/**
 * The country code the server already holds for the input, or null when it holds none.
 */
@Serializable
internal data class InputData(val countryCode: String? = null)
