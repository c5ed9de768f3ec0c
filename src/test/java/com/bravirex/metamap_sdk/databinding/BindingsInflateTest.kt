package com.bravirex.metamap_sdk.databinding

import android.view.LayoutInflater
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun eachLayoutInflatesWithTheViewsItsBindingLooksUp() {
        // Robolectric's application provides the resources the layouts inflate with.
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // Each inflate call binds views by id and throws when a looked-up view is missing from its
        // layout. Inflating is the real check; the assertNotNull only makes each binding get used.
        // A layout that drops a view its binding uses fails here.
        listOf(
            MetamapFragmentLivenessPreviewBinding.inflate(inflater).voLivenessPreview,
            MetamapFragmentLocationFetchTimeoutErrorBinding.inflate(inflater).utvSkip,
            MetamapFragmentPermissionDenialInfoBinding.inflate(inflater).btnPrimaryAction,
            MetamapFragmentPhoneInputBinding.inflate(inflater).etPhone,
            MetamapFragmentSelectDocumentBinding.inflate(inflater).rvDocuments,
            MetamapFragmentSelfiePreviewBinding.inflate(inflater).voSelfiePreviewOverlay,
            MetamapFragmentSelfieUploadBinding.inflate(inflater).voSelfieUpload,
            MetamapFragmentSmsInputBinding.inflate(inflater).pcvPassCode,
            MetamapFragmentStartVerificationBinding.inflate(inflater).rvVerificationStep,
            MetamapFragmentTakeSelfieBinding.inflate(inflater).pvPreviewView,
            MetamapFragmentVerifiedBinding.inflate(inflater).btnActionPrimary,
            MetamapFragmentVerifyLocationBinding.inflate(inflater).pbApiProgressState,
            MetamapFragmentVideoUploadBinding.inflate(inflater).tvTextureView,
            MetamapFragmentVoiceLivenessBinding.inflate(inflater).tvDone,
            MetamapItemDocumentBinding.inflate(inflater).rbItem,
            MetamapItemPorTypeBinding.inflate(inflater).tvItemPortype,
            MetamapItemRequiredDocumentsBinding.inflate(inflater).clSecondItemContainer,
        ).forEach { assertNotNull(it) }
    }
}
