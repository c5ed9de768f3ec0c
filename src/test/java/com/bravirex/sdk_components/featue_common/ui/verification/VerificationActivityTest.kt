/*
 * Runs VerificationActivity under Robolectric against a StubServer on localhost. It covers the
 * start screen's document list, a flow with no steps that ends with RESULT_OK, and the prefetch
 * error screen for an HTTP error and for a refused connection. Each test launches the activity
 * with the server's base URL and a flow id, waits for a fragment type and binds its view to reach
 * buttons and texts. JUnit makes a new instance, and so a new server, for every test, and tearDown
 * stops it.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.app.Activity
import android.view.View
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.sdk_components.awaitScreen
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import com.bravirex.sdk_components.feature.start.StartVerificationFragment
import com.bravirex.sdk_components.feature.verified.VerifiedFragment
import com.bravirex.sdk_components.idleUntil
import com.bravirex.sdk_components.launchVerification
import com.bravirex.sdk_components.shownTexts
import com.bravirex.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun startScreenListsTheFlowsRequiredDocuments() {
        val activity = launchVerification(server.start(), "docs-flow")
        val start = activity.awaitScreen<StartVerificationFragment>()
        val binding = MetamapFragmentStartVerificationBinding.bind(start.requireView())
        // The recycler fills its rows after layout, so this waits for at least one child before
        // the texts are read.
        idleUntil { binding.rvVerificationStep.childCount > 0 }
        // The flow offers the two documents as alternatives, which the screen shows as separate
        // rows with an "or" row between them.
        assertEquals(listOf("National ID", "or", "Passport"), shownTexts(binding.rvVerificationStep))
    }

    @Test
    fun flowWithoutStepsGoesFromStartToVerifiedAndFinishesWithResultOk() {
        val activity = launchVerification(server.start(), "empty-flow")
        MetamapFragmentStartVerificationBinding.bind(activity.awaitScreen<StartVerificationFragment>().requireView())
            .btnActionPrimary.performClick()
        MetamapFragmentVerifiedBinding.bind(activity.awaitScreen<VerifiedFragment>().requireView())
            .btnActionPrimary.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun unknownFlowShowsTheHttpCodeAndItsButtonCloses() {
        val activity = launchVerification(server.start(), "no-such-flow")
        val binding = prefetchErrorOf(activity)
        // The stub answers an unknown flow with HTTP 404, and the title carries that status in
        // parentheses.
        assertEquals("Something went wrong (404)", binding.tvErrorTitle.text.toString())
        binding.btnActionPrimary.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun networkFailureShowsNoCodeAndRetryLoadsTheFlowOnceTheServerAnswers() {
        // Port 0 gets a free port from the system, and use closes the socket at once. Connections
        // to that port are refused until the stub server takes the same port below.
        val port = ServerSocket(0).use { it.localPort }
        val activity = launchVerification("http://127.0.0.1:$port/", "docs-flow")
        val binding = prefetchErrorOf(activity)
        // A refused connection has no HTTP status, so the title has no number.
        assertEquals("Something went wrong", binding.tvErrorTitle.text.toString())
        server.start(port)
        binding.btnActionPrimary.performClick()
        activity.awaitScreen<StartVerificationFragment>()
        assertFalse(activity.isFinishing)
    }

    private fun prefetchErrorOf(activity: VerificationActivity): MetamapFragmentDataPrefetchBinding {
        val binding = MetamapFragmentDataPrefetchBinding.bind(activity.awaitScreen<DataPrefetchFragment>().requireView())
        // The fragment appears before loading fails, so this waits for the error button to become
        // visible.
        idleUntil { binding.btnActionPrimary.visibility == View.VISIBLE }
        return binding
    }
}
