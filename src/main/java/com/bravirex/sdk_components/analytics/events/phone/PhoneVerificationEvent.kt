package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadState

/**
 * Where the phone step stands.
 */
internal data class PhoneVerificationEvent(val state: UploadState) : AnalyticsEvent

/** The user asked for the SMS again. */
class PhoneResent : UploadState()
