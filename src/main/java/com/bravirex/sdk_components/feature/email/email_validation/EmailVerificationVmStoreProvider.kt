/*
 * Resolves the owner on each invoke and returns its view-model store, which holds the verification
 * view model.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class EmailVerificationVmStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
