package com.bravirex.sdk_components

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Launches VerificationActivity as a host app does, against the server at [baseUrl].
 */
internal fun launchVerification(baseUrl: String, flowId: String, clientId: String = "demo-client"): VerificationActivity {
    // Sets up the extras a host app passes.
    val intent = Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
        .putExtra(VerificationActivity.EXTRA_CLIENT_ID, clientId)
        .putExtra(VerificationActivity.EXTRA_FLOW_ID, flowId)
        .putExtra(VerificationActivity.EXTRA_BASE_URL, baseUrl)
    // setup() takes the activity through create, start and resume.
    return Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
}

/**
 * Runs the main looper until [condition] holds; the server answers on other threads.
 */
internal fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Runs the tasks queued on the main looper, including those posted from network threads.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so a result that arrives at the last
        // moment still counts.
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMillis ms")
        // Gives the background threads time to post their answers.
        Thread.sleep(20)
    }
}

/**
 * Null until a fragment is placed in the container.
 */
internal val VerificationActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.fcvContainer)

internal inline fun <reified T : Fragment> VerificationActivity.awaitScreen(): T {
    // Needs the view as well as the type, so callers can look up views at once.
    idleUntil { screen is T && screen?.view != null }
    return screen as T
}

/**
 * The texts of the visible text views under [view].
 */
internal fun shownTexts(view: View): List<String> = when {
    // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped.
    !view.isShown -> emptyList()
    // Buttons and EditTexts are TextViews too and count here.
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
