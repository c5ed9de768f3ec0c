/*
 * Builds the view-model factory for the shared email view model by passing the owner, qualifier,
 * parameters, saved-state producer and the fragment's Koin scope to Koin's getViewModelFactory.
 * The owner producer is called anew on every invoke, so it must be usable whenever the factory is
 * requested.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bravirex.sdk_components.feature.email.EmailSharedVm

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import android.os.Bundle

internal class EmailSharedVmFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val state: (() -> Bundle)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * The opt-in is needed because Koin marks this factory helper as internal API.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer(),
        EmailSharedVm::class,
        qualifier,
        parameters,
        state,
        fragment.getKoinScope()
    )
}
