package com.bravirex.sdk_components

import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: the README's way to start the SDK in its host here. Robolectric launches
 * VerificationActivity against a running server stand-in and prints what its screen shows.
 * Run with: mvn -B test -Dtest=SdkRun -Dsdk.url=http://127.0.0.1:8080/ -Dsdk.client=demo-client -Dsdk.flow=docs-flow
 */
@RunWith(RobolectricTestRunner::class)
class SdkRun {
    @Test
    fun run() {
        // The system properties override the defaults given here.
        val activity = launchVerification(
            baseUrl = System.getProperty("sdk.url", "http://127.0.0.1:8080/"),
            flowId = System.getProperty("sdk.flow", "docs-flow"),
            clientId = System.getProperty("sdk.client", "demo-client"),
        )
        // Waits up to 30 s for the server's answer.
        idleUntil(timeoutMillis = 30_000) {
            val screen = activity.screen?.view ?: return@idleUntil false
            // Done once the screen has left prefetch, or once prefetch shows some text, such as
            // its error.
            activity.screen !is DataPrefetchFragment || shownTexts(screen).any(String::isNotEmpty)
        }
        // Prints the screen's class and every non-empty text shown in the window.
        println("${activity.screen!!::class.simpleName}: " + shownTexts(activity.window.decorView).filter(String::isNotEmpty))
    }
}
