package com.bravirex.sdk_components.common.models.api.response

import com.bravirex.sdk_components.common.managers.network.VerificationStep
import kotlinx.serialization.Serializable

/**
 * What a server call gives: a payload, or (for an error) none.
 */
internal interface ApiResponse<out T> {
    /**
     * A null payload means failure only when T is non-null.
     */
    fun getPayload(): T?
}

/**
 * Holds the decoded body; unlike InputError, its payload is the value given here.
 */
internal class ApiSuccess<out T>(private val payload: T) : ApiResponse<T> {
    override fun getPayload(): T = payload
}

/**
 * An error as the server describes it: an id such as "phone.invalid" and a text for the user.
 */
@Serializable
internal data class ApiError(val type: String, val message: String? = null)

/**
 * A processed input's result, pushed on the socket or read from a request's final input.
 */
@Serializable
internal data class VerificationResultResponse(
    val status: VerificationStep? = null,
    val error: ApiError? = null,
    val isOneSided: Boolean = false,
    val isBackPageOptional: Boolean = false,
)
