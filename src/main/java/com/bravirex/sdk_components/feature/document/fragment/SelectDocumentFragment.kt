/*
 * Lists the documents one document step accepts. A tap navigates to the country screen with the
 * tapped document, the step's group and whether the step is optional. Only the group travels in
 * the arguments; the step itself is looked up again in the running flow on first use.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectDocumentBinding
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.adapter.DocumentsAdapter

/**
 * A document step's first screen: the documents it accepts; a tap on one goes on to its country.
 */
internal class SelectDocumentFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_select_document) {

    override val screenName: String = "documentSelect"

    private val binding by viewBinding(MetamapFragmentSelectDocumentBinding::bind)

    private val step: DocumentVerificationStep by lazy {
        val group = requireArguments().getInt(ARG_GROUP)
        // first throws NoSuchElementException when no document step of the flow has this group, so
        // the group given to destination must belong to the current flow.
        verificationFlow.steps.filterIsInstance<DocumentVerificationStep>().first { it.group == group }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The skip is on the next screen.
            pbProgress.isVisible = false
            utvSkip.isVisible = false
            tvTitle.setText(R.string.metamap_label_select_document)
            rvDocuments.layoutManager = LinearLayoutManager(requireContext())
            // A new adapter is built each time the view is created, and its list is the step's
            // acceptable documents as they are.
            rvDocuments.adapter = DocumentsAdapter { doc ->
                navigation.navigateTo(SelectCountryFragment.destination(doc, step.group, skippable = step.isOptional))
            }.apply { submitList(step.acceptableDocuments) }
        }
    }

    companion object {
        private const val ARG_GROUP = "ARG_GROUP"

        /**
         * The step is keyed by its group alone, which must be unique among the flow's document
         * steps for the lookup above to find the right one.
         */
        fun destination(step: DocumentVerificationStep) =
            MetamapDestination(R.id.toSelectDocument, bundleOf(ARG_GROUP to step.group))
    }
}
