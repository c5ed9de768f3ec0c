package com.bravirex.sdk_components.common

import com.bravirex.sdk_components.common.models.clean.Document

/**
 * A Brazilian driving licence: one photo of it is enough.
 */
internal fun isBrazilianDrivingLicence(document: Document): Boolean =
    document.id == Document.DRIVING_LICENSE && document.country?.code == "BR"
