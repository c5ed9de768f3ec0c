package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.VerificationError

/**
 * How a step's input ended: done, failed, or not known before the wait ran out.
 */
internal sealed class StepVerificationResult<out T> {
    data class Success<out T>(val data: T) : StepVerificationResult<T>()
    /**
     * This is typed Nothing, so with out T an Error fits a result of any data type.
     */
    data class Error(val error: VerificationError) : StepVerificationResult<Nothing>()
    object VerificationNotCompleted : StepVerificationResult<Nothing>()
}
