/*
 * Drives the document step of several flows through the UI against a StubServer: start screen,
 * document list, country picker, hint screen and camera. openCountryScreen launches a flow, sets
 * activity for the other helpers and opens the country screen for the document at a given row.
 * pick drives the search dialog. takePhoto acts as the camera app by writing bytes to the capture
 * URI the app sends. The stub decodes each upload as an image, so a generated PNG passes and plain
 * text fails.
 */
package com.bravirex.sdk_components.feature.document

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectCountryBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectDocumentBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.sdk_components.awaitScreen
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.start.StartVerificationFragment
import com.bravirex.sdk_components.feature.verified.VerifiedFragment
import com.bravirex.sdk_components.idleUntil
import com.bravirex.sdk_components.launchVerification
import com.bravirex.sdk_components.screen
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class DocumentStepTest {

    private val server = StubServer()
    private lateinit var activity: VerificationActivity

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun twoSidedDocumentUploadsBothSidesThenOpensTheNextStep() {
        // Row 0 of this flow is two-sided. After the front photo the hint asks for the back, and
        // the flow moves on only after both uploads.
        val country = openCountryScreen("document-optional-flow", document = 0)
        country.tvCountryName.performClick()
        pick("Mex")
        country.btnActionPrimary.performClick()
        takePhoto(png())
        awaitText("Take a photo of the back")
        takePhoto(png())
        activity.awaitScreen<VerifiedFragment>()
    }

    @Test
    fun usDocumentNeedsItsStateBeforeTheButtonEnables() {
        val country = openCountryScreen("us-flow", document = 0)
        country.tvCountryName.performClick()
        pick("United States")
        // Choosing the United States shows the region field, and the button stays disabled until a
        // region is chosen.
        assertEquals(View.VISIBLE, country.tvCountryRegion.visibility)
        assertFalse(country.btnActionPrimary.isEnabled)
        country.tvCountryRegion.performClick()
        pick("Texas")
        assertTrue(country.btnActionPrimary.isEnabled)
        country.btnActionPrimary.performClick()
        activity.awaitScreen<DocumentHintFragment>()
    }

    @Test
    fun singleSupportedCountryIsSelected() {
        // Under second-client the button is enabled without opening the picker, so a country is
        // already selected when the screen opens.
        val country = openCountryScreen("docs-flow", document = 0, clientId = "second-client")
        assertTrue(country.btnActionPrimary.isEnabled)
        country.btnActionPrimary.performClick()
        activity.awaitScreen<DocumentHintFragment>()
    }

    @Test
    fun unreadablePhotoShowsTheErrorWhoseButtonGoesBackToRetake() {
        // The upload here is plain text, which ImageIO in the stub cannot decode, so the stub
        // reports the upload as failed.
        val country = openCountryScreen("document-optional-flow", document = 1)
        country.tvCountryName.performClick()
        pick("Mex")
        country.btnActionPrimary.performClick()
        takePhoto("not a picture".toByteArray())
        val error = MetamapFragmentDataPrefetchBinding.bind(activity.awaitScreen<BaseErrorFragment>().requireView())
        assertEquals("We could not read your document", error.tvErrorTitle.text.toString())
        error.btnActionPrimary.performClick()
        activity.awaitScreen<DocumentHintFragment>()
    }

    @Test
    fun optionalStepIsSkipped() {
        // Skip sits on the country screen. The document step is optional in this flow, so skipping
        // leads to the verified screen.
        openCountryScreen("document-optional-flow", document = 0).utvSkip.performClick()
        activity.awaitScreen<VerifiedFragment>()
    }

    private fun openCountryScreen(flowId: String, document: Int, clientId: String = "demo-client"): MetamapFragmentSelectCountryBinding {
        // FileProvider keeps each authority's folders for the process's life; each test here has a new cache folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        activity = launchVerification(server.start(), flowId, clientId)
        MetamapFragmentStartVerificationBinding.bind(activity.awaitScreen<StartVerificationFragment>().requireView())
            .btnActionPrimary.performClick()
        val documents = MetamapFragmentSelectDocumentBinding.bind(activity.awaitScreen<SelectDocumentFragment>().requireView())
            .rvDocuments
        // childCount must exceed the index before the row can be clicked, so row 1 needs two
        // children.
        idleUntil { documents.childCount > document }
        documents.getChildAt(document).performClick()
        return MetamapFragmentSelectCountryBinding.bind(activity.awaitScreen<SelectCountryFragment>().requireView())
    }

    /** Types [query] in the open dialog's search field and picks the first item left. */
    private fun pick(query: String) {
        val dialogs = activity.screen!!.childFragmentManager
        // The dialog opens after the click is handled, so this waits until it is showing before
        // reaching into its views.
        idleUntil { (dialogs.findFragmentByTag("TAG") as? DialogFragment)?.dialog?.isShowing == true }
        // The search field is taken as the first child of the list's parent. After the query is
        // set, item 0 is the first row the filter leaves.
        val list = (dialogs.findFragmentByTag("TAG") as DialogFragment).requireDialog().findViewById<ListView>(android.R.id.list)!!
        ((list.parent as ViewGroup).getChildAt(0) as EditText).setText(query)
        list.performItemClick(null, 0, 0)
    }

    /** Taps the hint's button and answers the camera request as the camera app would, with [photo]. */
    private fun takePhoto(photo: ByteArray) {
        MetamapFragmentSelectCountryBinding.bind(activity.awaitScreen<DocumentHintFragment>().requireView())
            .btnActionPrimary.performClick()
        // The camera intent starts after the click is handled, so this waits until Robolectric has
        // recorded it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // With EXTRA_OUTPUT the camera app writes the picture to that URI and returns no data. So
        // the bytes go to the URI, and the result below carries an empty Intent.
        activity.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
    }

    private fun awaitText(text: String) = idleUntil { activity.screen?.view?.let { shownTexts(it).any { text in it } } == true }

    /**
     * A black 64x40 RGB image encoded as PNG, which ImageIO can read back.
     */
    private fun png(): ByteArray = ByteArrayOutputStream()
        .also { ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
}
