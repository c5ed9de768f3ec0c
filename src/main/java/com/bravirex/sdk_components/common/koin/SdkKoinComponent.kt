/*
 * Runs a private Koin container for the SDK that lives apart from any Koin the host app starts.
 * Components that implement SdkKoinComponent resolve everything through SdkKoin, so SdkKoin.start
 * must run before the first lookup. Each start closes the previous container and builds a new one
 * from a module bound to the server's base URL. The module holds the network, socket and
 * repository singletons and the view models for each verification screen.
 */
package com.bravirex.sdk_components.common.koin

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.repo.CountriesRepo
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.feature.email.EmailSharedVm
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationVm
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneCodePick
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Resolves from the SDK's own Koin, apart from any Koin the host app runs.
 */
interface SdkKoinComponent : KoinComponent {
    /**
     * Every lookup goes through SdkKoin.koin, which throws IllegalStateException ("The SDK is not
     * started") until start has run.
     */
    override fun getKoin(): Koin = SdkKoin.koin

    /**
     * The activity of a fragment that has one, null otherwise.
     */
    val lifecycleActivity: FragmentActivity?
        get() = (this as? Fragment)?.activity
}

internal object SdkKoin {
    /**
     * Null until the first start. Replaced on every start, so singles from a previous verification
     * are not reused.
     */
    private var application: KoinApplication? = null

    val koin: Koin
        get() = checkNotNull(application) { "The SDK is not started" }.koin

    val isStarted: Boolean
        get() = application != null

    /**
     * Starts the SDK's Koin anew for one verification, talking to the server at [baseUrl].
     */
    fun start(context: Context, baseUrl: String) {
        // Closes the old container first, so its singles are released before the new module builds
        // fresh ones with the new baseUrl.
        application?.close()
        application = koinApplication {
            // The application context is used instead of the caller's context, so a singleton
            // built from androidContext does not hold an Activity.
            androidContext(context.applicationContext)
            modules(sdkModule(baseUrl))
        }
    }

    private fun sdkModule(baseUrl: String) = module {
        // ignoreUnknownKeys skips fields the models do not declare. coerceInputValues replaces a
        // null or unknown enum value with the property's default where one exists.
        single { Json { ignoreUnknownKeys = true; coerceInputValues = true } }
        single { OkHttpClient() }
        // Koin resolves the first two arguments by type, from the OkHttpClient and Json singles;
        // baseUrl is captured from start.
        single { ApiClient(get(), get(), baseUrl) }
        single { SocketManager(get()) }
        single { NetManager(get(), get()) }
        single { CountriesRepo() }
        // VerificationVm is a single, not a viewModel, so every screen in one started container
        // shares one instance.
        single { VerificationVm() }
        // params.get() takes the first parameter passed at injection; the remaining get() calls
        // are resolved by type from this module.
        viewModel { params -> DataPrefetchVm(params.get(), get(), get(), get()) }
        viewModel { params -> EmailSharedVm(params.get()) }
        viewModel { EmailVerificationVm(get(), get(), get()) }
        single { PhoneCodePick() }
        viewModel { params -> PhoneInputVM(params.get(), get(), get(), get(), get()) }
        viewModel { SmsCodeInputVM(get(), get(), get()) }
        viewModel { DocSkipVm(get(), get(), get()) }
        viewModel { DocUploadVm(get(), get(), get()) }
    }
}
