package com.bravirex.sdk_components.feature_data.prefetch.domain.model

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError

internal sealed class DataPrefetchState {
    /** The verification is being started on the server. */
    object Loading : DataPrefetchState()

    /** The verification is started; its flow is being set up. */
    object VerificationFlowLoading : DataPrefetchState()

    /**
     * Carries the server's error type and the HTTP status of the failed start.
     */
    data class ErrorState(val mediaVerificationError: MediaVerificationError) : DataPrefetchState()

    /**
     * Both the flow and the socket are set up.
     */
    object Success : DataPrefetchState()
}
