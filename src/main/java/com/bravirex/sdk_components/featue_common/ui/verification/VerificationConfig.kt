package com.bravirex.sdk_components.featue_common.ui.verification

import java.io.Serializable

/**
 * Options a host app may give a verification (the intent extra [VerificationActivity.EXTRA_CONFIG]).
 */
data class VerificationConfig(val fixedLanguage: FixedLanguage? = null) : Serializable

/**
 * A language the SDK shows instead of the device's, by its language tag (e.g. "es").
 */
data class FixedLanguage(val id: String) : Serializable
