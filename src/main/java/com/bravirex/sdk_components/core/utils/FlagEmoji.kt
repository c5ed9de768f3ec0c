package com.bravirex.sdk_components.core.utils

/**
 * The flag of an ISO 3166 country code: each letter becomes its regional indicator symbol.
 */
internal fun String.toFlagEmoji(): String =
    uppercase().map { String(Character.toChars(REGIONAL_INDICATOR_A + (it - 'A'))) }.joinToString("")

/**
 * For example, "ar" gives 'A' → 0x1F1E6 and 'R' → 0x1F1E6 + 17.
 */
private const val REGIONAL_INDICATOR_A = 0x1F1E6
