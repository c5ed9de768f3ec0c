/*
 * Returns the view-model store of whichever owner the producer yields, calling the producer again
 * on each invoke.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class EmailSharedVmStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
