/*
 * Turns a page into its analytics record: the document id, its country code (null without a
 * country), its region and the page.
 */
package com.bravirex.sdk_components.feature.document.analyticsMapper

import com.bravirex.sdk_components.analytics.events.document.DocPageAnalyticsData
import com.bravirex.sdk_components.common.models.clean.DocPage

internal fun DocPage<*>.toDocPageAnalyticsData() =
    DocPageAnalyticsData(document.id, document.country?.code, document.region, page)
