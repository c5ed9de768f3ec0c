/*
 * Converts each kind of server answer for an input into a step result: a processed response, an
 * input received on joining the socket room, or a failed request. InputResultMapper returns the
 * response itself on success. Errors carry the server's error type and message.
 */
package com.bravirex.sdk_components.common.mappers

import com.bravirex.sdk_components.common.managers.network.InputError
import com.bravirex.sdk_components.common.managers.network.VerificationStep
import com.bravirex.sdk_components.common.models.api.response.ApiError
import com.bravirex.sdk_components.common.models.api.response.VerificationResultResponse
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.VerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult

/**
 * Turns each kind of answer NetManager gets into a step's result.
 */
internal interface VerificationResultMapper<T> {
    fun inputProcessedMapper(response: VerificationResultResponse): StepVerificationResult<T>
    fun inputJoinRoomMapper(input: Input): StepVerificationResult<T>
    fun inputErrorMapper(error: InputError): StepVerificationResult<T>
}

/**
 * The result is the processed input itself: completed and skipped inputs succeed, any other
 * status fails with the input's error.
 */
internal object InputResultMapper : VerificationResultMapper<VerificationResultResponse> {
    /**
     * For example, status FAILED with no error gives ApiError("FAILED"), so the ErrorType has type
     * "FAILED" and a null message. A null status gives an empty type.
     */
    override fun inputProcessedMapper(response: VerificationResultResponse) = when (response.status) {
        VerificationStep.COMPLETED, VerificationStep.SKIPPED -> StepVerificationResult.Success(response)
        else -> StepVerificationResult.Error(
            (response.error ?: ApiError(response.status?.name.orEmpty())).toVerificationError()
        )
    }

    /**
     * The input goes through toErrorResponse first, so the same status rules decide whether it
     * succeeds.
     */
    override fun inputJoinRoomMapper(input: Input) = inputProcessedMapper(input.toErrorResponse())

    /**
     * Only the server's error is kept; the HTTP code is dropped, and network failures come through
     * with type "network".
     */
    override fun inputErrorMapper(error: InputError) = StepVerificationResult.Error(error.error.toVerificationError())

    /**
     * Copies the error's type and message unchanged into the ErrorType.
     */
    private fun ApiError.toVerificationError() = VerificationError(ErrorType(type, message))
}
