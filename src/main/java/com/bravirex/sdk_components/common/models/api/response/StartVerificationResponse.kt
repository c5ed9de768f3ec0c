/*
 * Decodes the server's reply to starting a verification and turns its flow into the SDK's own
 * VerificationFlow. FlowResponse.toVerificationFlow matches each StepResponse's id against the
 * VerificationType ids and keeps the flow's id, supported countries and IP validation as they
 * come, while inputs pass through unchanged.
 */
package com.bravirex.sdk_components.common.models.api.response

import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.IpValidation
import com.bravirex.sdk_components.common.models.clean.verification.PhoneVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import kotlinx.serialization.Serializable

/**
 * The server's answer to starting a verification.
 */
@Serializable
internal data class StartVerificationResponse(
    val verificationId: String,
    val flow: FlowResponse,
    val inputs: List<Input> = emptyList(),
)

/**
 * Every list defaults to empty and ipValidation to null, so a reply that leaves them out still
 * decodes.
 */
@Serializable
internal data class FlowResponse(
    val id: String,
    val steps: List<StepResponse> = emptyList(),
    val supportedCountries: List<String> = emptyList(),
    val ipValidation: IpValidation? = null,
) {
    /**
     * Steps of a kind the SDK does not know are left out.
     */
    fun toVerificationFlow() = VerificationFlow(
        id = id,
        steps = steps.mapNotNull { step ->
            when (step.id) {
                // A document step with no group gets group 0, and each document id goes through
                // Document.of, so "national-id" yields a NationalId with no subtype and any other
                // id a plain Document.
                VerificationType.DOCUMENT.id ->
                    DocumentVerificationStep(step.group ?: 0, step.documents.map { Document.of(it) }, step.optional)
                VerificationType.PHONE.id -> PhoneVerificationStep(step.optional)
                VerificationType.EMAIL.id -> EmailVerificationStep(step.optional)
                else -> null
            }
        },
        supportedCountries = supportedCountries,
        ipValidation = ipValidation,
    )
}

/**
 * Only document steps read group and documents; phone and email steps use just optional.
 */
@Serializable
internal data class StepResponse(
    val id: String,
    val group: Int? = null,
    val optional: Boolean = false,
    val documents: List<String> = emptyList(),
)
