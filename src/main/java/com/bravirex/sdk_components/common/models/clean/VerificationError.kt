package com.bravirex.sdk_components.common.models.clean

import java.io.Serializable

/**
 * A step's error: its [type] names what went wrong (the server's error id) and its message.
 */
internal data class VerificationError(val type: ErrorType)

/**
 * ErrorType is Serializable so it can travel inside ErrorScreenData through a Bundle.
 */
internal data class ErrorType(val id: String, val message: String? = null) : Serializable
