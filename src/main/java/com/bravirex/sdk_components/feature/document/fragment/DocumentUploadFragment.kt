/*
 * Shows the captured document image while an upload runs, then acts on the upload result. onCreate
 * starts the upload of the DocPageStep taken from the arguments. onViewCreated lays out the
 * preview and collects DocUploadVm state while the view is resumed. On success it tracks the
 * event, picks the next screen and removes the step's file. On error it tracks a failure with a
 * retry count kept in the arguments bundle, leaves this screen and opens an error screen. The
 * system back button opens the exit screen.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentUploadBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentUploadEvent
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.uploadState.Failed
import com.bravirex.sdk_components.analytics.events.uploadState.Processed
import com.bravirex.sdk_components.common.isBrazilianDrivingLicence
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.Util
import com.bravirex.sdk_components.core.utils.loadImageFromFileUrl
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.prepareMediaProcessingErrorScreenData
import com.bravirex.sdk_components.feature.document.analyticsMapper.toDocPageAnalyticsData
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DocumentUploadFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_document_upload) {

    override val screenName: String? = "documentUpload"

    private val binding: MetamapFragmentDocumentUploadBinding by viewBinding(MetamapFragmentDocumentUploadBinding::bind)

    /**
     * Read lazily from the arguments. The !! throws if the step is missing, but destination()
     * always puts it.
     */
    internal val docPageStep by lazy {
        requireArguments().getParcelable<DocPageStep<*>>(
            ARG_DOC_PAGE_STEP
        )!!
    }

    private val showFrames: Boolean by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    /**
     * Read from the arguments on every access and defaults to 0, because destination() never sets
     * it. Fragment arguments are restored when the fragment is recreated, so the count survives
     * that too.
     */
    private val retryCount: Int
        get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    /**
     * Writes the count back into the same bundle, so it goes from 0 to 1 after the first failure.
     */
    private fun incrementRetryCount() {
        requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
    }

    internal val docUploadVm: DocUploadVm by viewModel()
    internal val docSkipVm: DocSkipVm by viewModel()

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.changeTheme(MetamapToolbar.Theme.NONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than onViewCreated, so a recreated view does not start the
        // upload again for the same fragment instance.
        docUploadVm.startUpload(docPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpImageView()
        setUpObserver()
        setUpListeners()
    }

    private fun setUpObserver() {
        // launchWhenResumed suspends collection whenever the view is not resumed, so navigation
        // and error handling only run while the screen is in the foreground.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            docUploadVm.state
                .collect { state ->
                    when (state) {
                        is DocUploadVm.State.Loading -> {
                        }
                        is DocUploadVm.State.Error -> {
                            // The error type's id selects the MediaVerificationError that supplies
                            // the icon and string resources. The same id is passed to handleError
                            // as the analytics code.
                            val errorData = state.error.type
                            val error = MediaVerificationError.byId(errorData.id)
                            val (icon, title, subtitle) = Triple(
                                first = error.iconId,
                                second = requireContext().getString(error.title),
                                third = requireContext().getString(error.subtitle)
                            )
                            val actionBtnTitle = getString(R.string.metamap_label_try_again)
                            handleError(
                                BaseErrorFragment.destination(
                                    data = prepareMediaProcessingErrorScreenData(
                                        icon = icon,
                                        title = title,
                                        subtitle = subtitle,
                                        actionBtnTitle = actionBtnTitle,
                                        originType = errorData
                                    )
                                ), errorData.id
                            )
                        }
                        is DocUploadVm.State.Success -> {
                            // The processed event is tracked before any routing, once per success
                            // state.
                            track(
                                DocumentUploadEvent(
                                    uploadState = Processed(),
                                    step_group = docPageStep.group,
                                    docPage = docPageStep.docPage.toDocPageAnalyticsData()
                                )
                            )
                            val documentToUpload = docPageStep.docPage
                            // Branch order matters. A response marked one-sided wins even for a
                            // document that needs both sides. The Brazilian licence check comes
                            // next, before the front-side check. A null response is never
                            // one-sided.
                            when {
                                state.docUploadResponse?.isOneSided == true -> {

                                    navigation.openNextStep()
                                }
                                isBrazilianDrivingLicence(documentToUpload.document) -> {
                                    // Records a skip for this document id and group, then moves on
                                    // without asking for another page.
                                    docSkipVm.skip(
                                        documentToUpload.document.id,
                                        docPageStep.group
                                    )
                                    navigation.openNextStep()
                                }
                                documentToUpload.document.bothSidesNeeded && documentToUpload.isFrontSide -> {
                                    // Keeps the same document but uses the next page number, so
                                    // uploading page 1 leads to a hint for page 2.
                                    val newDocumentToUpload = docPageStep.docPage.copy(
                                        page = documentToUpload.page + 1
                                    )
                                    // isPostUploadScreen is true only when the response explicitly
                                    // marks the back page optional. A null response gives false.
                                    navigation.navigateTo(
                                        DocumentHintFragment.destination(
                                            docPage = newDocumentToUpload,
                                            group = docPageStep.group,
                                            isPostUploadScreen = state.docUploadResponse?.isBackPageOptional == true
                                        )
                                    )
                                }
                                else -> {
                                    // Only the last branch registers the document with the consent
                                    // runtime repository before moving on.
                                    docUploadVm.addDocumentsToDocumentConsentRuntimeRepo(docPageStep.docPage.document)
                                    navigation.openNextStep()
                                }
                            }
                            // Runs after whichever branch navigated, so the step's file is removed
                            // on every success path.
                            AppFileManager.removeFile(docPageStep.filePath)
                        }
                    }
                }
        }
    }

    private fun setUpImageView() {

        // Without frames, the overlay is hidden and the image's bottom is tied to the title's top
        // with a fixed margin. FIT_CENTER then shows the whole image.
        if (!showFrames) {
            binding.dcoOverlay.visibility = View.INVISIBLE
            // The constraint set is cloned from the current root layout so that only this one
            // connection changes when applied.
            val set = ConstraintSet().apply {
                clone(binding.root)
                connect(
                    R.id.ivDocumentUpload,
                    ConstraintSet.BOTTOM,
                    R.id.tvTitle,
                    ConstraintSet.TOP,
                    Util.dpToPx(requireContext(), BOTTOM_MARGIN_MAIN_IV_IN_DP)
                )
            }
            set.applyTo(binding.root)
            binding.ivDocumentUpload.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Runs after the frame block, so the standard overlay stays hidden for this licence even
        // when frames are shown, and the dedicated overlay is shown instead.
        if (isBrazilianDrivingLicence(docPageStep.docPage.document)) {
            binding.dcoOverlayBrazilianDL.visibility = View.VISIBLE
            binding.dcoOverlay.visibility = View.INVISIBLE
        }

        // Uses previewPath, not the filePath that is removed after a successful upload.
        binding.ivDocumentUpload.loadImageFromFileUrl(docPageStep.previewPath)
    }

    private fun setUpListeners() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Created enabled,
        // it takes over the back press and opens the exit screen.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigation.navigateTo(ExitFragment.destination())
                    }
                })
    }

    private fun handleError(
        destination: MetamapDestination,
        code: String?,
        message: String? = null
    ) {
        // The event carries retryCount before it is incremented, so the first failure reports 0
        // and the second reports 1.
        track(
            DocumentUploadEvent(
                uploadState = Failed(
                    code = code,
                    message = message,
                    retryCount = retryCount
                ),
                step_group = docPageStep.group,
                docPage = docPageStep.docPage.toDocPageAnalyticsData()
            )
        )
        incrementRetryCount()
        // This screen is left first, and only then is the error destination opened.
        navigation.back()
        navigation.navigateTo(destination)
    }

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Converted to pixels with Util.dpToPx before it is used as the image's bottom margin.
         */
        private const val BOTTOM_MARGIN_MAIN_IV_IN_DP = 20f

        /**
         * Only the step and the frames flag go into the bundle. The retry count starts at its
         * default of 0 and is added on the first failure.
         */
        fun destination(docPageStep: DocPageStep<*>, showFrames: Boolean) = MetamapDestination(
            R.id.toDocumentUpload,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }
}
