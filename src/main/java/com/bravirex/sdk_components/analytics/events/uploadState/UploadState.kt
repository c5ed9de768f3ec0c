package com.bravirex.sdk_components.analytics.events.uploadState

/**
 * Where a step's input stands, as analytics events report it.
 */
abstract class UploadState {
    /**
     * Prints the subclass name, e.g. "Started", so states without fields log readably.
     */
    override fun toString(): String = javaClass.simpleName
}

class Started : UploadState()

class Processed : UploadState()

class Skipped : UploadState()

class Failed(val code: String?, val message: String?, val retryCount: Int) : UploadState() {
    /**
     * Keeps the failure's fields in the log.
     */
    override fun toString() = "Failed(code=$code, message=$message, retryCount=$retryCount)"
}
