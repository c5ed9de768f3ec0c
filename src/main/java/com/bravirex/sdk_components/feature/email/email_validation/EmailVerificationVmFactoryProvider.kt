/*
 * Builds the view-model factory for the email verification view model through Koin's
 * getViewModelFactory. It uses the owner produced on each invoke, the optional qualifier and
 * parameters, and the fragment's Koin scope. Unlike the shared view model's provider, its
 * constructor takes no saved-state producer.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EmailVerificationVmFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    // No saved-state bundle is passed for this view model
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer(),
        EmailVerificationVm::class,
        qualifier,
        parameters,
        null,
        fragment.getKoinScope()
    )
}
