package com.bravirex.sdk_components.featue_common.ui.verification

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.koin.SdkKoin
import com.bravirex.sdk_components.common.koin.SdkKoinComponent
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.koin.core.component.get

/**
 * The SDK's entry point: a host app starts it with the flow to run in its extras
 * ([EXTRA_CLIENT_ID], [EXTRA_FLOW_ID], optionally [EXTRA_CONFIG] and [EXTRA_BASE_URL]); it ends
 * with RESULT_OK once the flow is verified.
 */
class VerificationActivity : FragmentActivity(R.layout.metamap_activity_verification), SdkKoinComponent {

    internal lateinit var navigation: MetamapNavigation
        private set

    internal val toolbar: MetamapToolbar
        get() = findViewById(R.id.mtToolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Koin starts before super.onCreate because restoring fragments may already inject from
        // it. A fresh launch always starts it anew. A restore starts it only when the process lost
        // it.
        if (savedInstanceState == null || !SdkKoin.isStarted) {
            SdkKoin.start(this, intent.getStringExtra(EXTRA_BASE_URL) ?: getString(R.string.metamap_server_url))
        }
        super.onCreate(savedInstanceState)
        // This needs the fragment manager, so it comes after super.onCreate.
        navigation = MetamapNavigation(supportFragmentManager, get())
        // On a restore the fragment manager brings back the screen that was shown, so the first
        // screen opens only on a fresh launch.
        if (savedInstanceState == null) {
            navigation.navigateTo(MetamapDestination(R.id.toDataPrefetch))
        }
    }

    override fun onDestroy() {
        // The socket is closed only when the activity leaves for good, not when it is recreated on
        // a configuration change.
        if (isFinishing) get<SocketManager>().disconnect()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CLIENT_ID = "clientId"
        const val EXTRA_FLOW_ID = "flowId"
        const val EXTRA_CONFIG = "config"
        /** The verification server's base URL; the string resource metamap_server_url is the default. */
        const val EXTRA_BASE_URL = "baseUrl"
    }
}
