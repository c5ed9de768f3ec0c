package com.bravirex.sdk_components.common.models.clean.verification

/**
 * The kinds of step, by the id their input has on the server.
 */
internal enum class VerificationType(val id: String) {
    /**
     * These ids must match the step ids the server sends. A step with any other id is dropped from
     * the flow.
     */
    DOCUMENT("document-photo"),
    PHONE("phone-ownership-validation"),
    EMAIL("email-ownership-validation"),
}
