package com.bravirex.sdk_components.analytics.events.document

import com.bravirex.sdk_components.analytics.events.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadState

/**
 * A document page's upload started, was processed, skipped or failed.
 */
internal data class DocumentUploadEvent(
    val uploadState: UploadState,
    val step_group: Int,
    val docPage: DocPageAnalyticsData,
) : AnalyticsEvent

/** The page as analytics report it; a skipped step has only its document type. */
internal data class DocPageAnalyticsData(
    val documentType: String,
    val country: String? = null,
    val region: String? = null,
    val page: Int? = null,
)
