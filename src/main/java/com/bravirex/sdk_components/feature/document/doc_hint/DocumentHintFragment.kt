/*
 * Shows which document and side comes next, then gives the camera app a content URI to a file in
 * the cache dir. Once the photo is taken, it opens the upload screen with that file. The page, the
 * document group and the post-upload flag reach the fragment only through destination's bundle,
 * and each is read lazily on first use. The camera launcher is a field, so it is registered when
 * the fragment is created; the Activity Result API requires this before the fragment starts.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectCountryBinding
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.setSingleClickListener
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentUploadFragment
import com.bravirex.sdk_components.feature.document.fragment.getDocRoundIcon
import com.bravirex.sdk_components.feature.document.fragment.getDocTitle
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import java.io.File

/**
 * Tells which document and side to photograph and asks the camera app for the photo. After the
 * front, when the server says the back is optional, the back can be passed over. It shows in the
 * country screen's layout, its country views hidden.
 */
internal class DocumentHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_select_country) {

    override val screenName: String = "documentHint"

    private val binding by viewBinding(MetamapFragmentSelectCountryBinding::bind)

    /**
     * The page travels in the bundle as a Serializable and is cast back here; the star projection
     * accepts a page of any document type.
     */
    private val docPage by lazy { requireArguments().getSerializable(ARG_DOC_PAGE) as DocPage<*> }
    private val group by lazy { requireArguments().getInt(ARG_GROUP) }
    private val isPostUploadScreen by lazy { requireArguments().getBoolean(ARG_POST_UPLOAD) }

    /** The camera app writes the photo here; a retake overwrites it. */
    private val photo: File
        get() = File(requireContext().cacheDir, "document_${group}_${docPage.page}.jpg")

    /**
     * A cancelled or failed capture (taken false) leaves the user on this screen. One photo file
     * is passed for both file arguments of DocPageStep.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) {
            // The camera app shows no document frame, so the upload screen shows none either.
            navigation.navigateTo(
                DocumentUploadFragment.destination(
                    DocPageStep(docPage, group, photo.path, photo.path), showFrames = false
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val side = getString(if (docPage.isFrontSide) R.string.metamap_label_photo_front else R.string.metamap_label_photo_back)
            // Gives two lines: the document's title above the side, e.g. the passport label above
            // the front-side label.
            tvTitle.text = String.format("%s\n%s", requireContext().getDocTitle(docPage.document), side)
            ivMain.loadImageResource(docPage.document.getDocRoundIcon())
            pbProgress.isVisible = false
            tvCountryName.isVisible = false
            btnActionPrimary.setText(R.string.metamap_label_take_photo)
            // The URI comes from the app's FileProvider under the authority package name plus
            // ".metamap.fileprovider", which lets the camera app write into the app's cache dir.
            // getUriForFile throws when no provider with that authority covers the path.
            btnActionPrimary.setSingleClickListener { takePicture.launch(
                    FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.metamap.fileprovider", photo)
                ) }
            // The skip link shows only when destination was built with isPostUploadScreen true. It
            // moves on through navigation.openNextStep and sends nothing itself.
            utvSkip.isVisible = isPostUploadScreen
            utvSkip.setSingleClickListener { navigation.openNextStep() }
        }
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_GROUP = "ARG_GROUP"
        private const val ARG_POST_UPLOAD = "ARG_POST_UPLOAD"

        /**
         * isPostUploadScreen defaults to false, which hides the skip link.
         */
        fun destination(docPage: DocPage<*>, group: Int, isPostUploadScreen: Boolean = false) = MetamapDestination(
            R.id.toDocumentHint,
            bundleOf(ARG_DOC_PAGE to docPage, ARG_GROUP to group, ARG_POST_UPLOAD to isPostUploadScreen)
        )
    }
}
