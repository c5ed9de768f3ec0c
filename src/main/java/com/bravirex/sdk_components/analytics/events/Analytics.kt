package com.bravirex.sdk_components.analytics.events

import android.util.Log

/**
 * An event of the verification, for analytics.
 */
internal interface AnalyticsEvent

/**
 * Records [event]: the analytics sink is an outside service, so events go to logcat.
 */
internal fun track(event: AnalyticsEvent) {
    // The line is the event's toString; data class events print every field.
    Log.i("MetamapAnalytics", event.toString())
}
