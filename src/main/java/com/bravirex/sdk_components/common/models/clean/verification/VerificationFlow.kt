package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.Document
import kotlinx.serialization.Serializable

/**
 * The flow the verification runs: its steps in order, the countries whose documents it takes,
 * and the regions its IP check allows.
 */
internal data class VerificationFlow(
    val id: String,
    val steps: List<FlowStep>,
    val supportedCountries: List<String>,
    val ipValidation: IpValidation?,
)

/**
 * An absent list decodes as empty, and then no country is ranked as an allowed region.
 */
@Serializable
internal data class IpValidation(val allowedRegions: List<String> = emptyList())

/**
 * Each step kind maps to one subclass. Because FlowStep is sealed, a when over it stays
 * exhaustive, as in MetamapNavigation.
 */
internal sealed class FlowStep {
    abstract val isOptional: Boolean
}

internal data class DocumentVerificationStep(
    val group: Int,
    val acceptableDocuments: List<Document>,
    override val isOptional: Boolean,
) : FlowStep()

internal data class PhoneVerificationStep(override val isOptional: Boolean) : FlowStep()

internal data class EmailVerificationStep(override val isOptional: Boolean) : FlowStep()
