package com.bravirex.sdk_components.feature.start

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.adapter.RequiredDocumentsAdapter

/**
 * The flow's first screen: the documents it will ask for, and the button that starts its steps.
 */
internal class StartVerificationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_start_verification) {

    override val screenName: String = "startVerification"

    private val binding by viewBinding(MetamapFragmentStartVerificationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only document steps are listed; other step types don't appear here.
        val documentSteps = verificationFlow.steps.filterIsInstance<DocumentVerificationStep>()
        binding.pbApiProgressState.isVisible = false
        // With no document in the flow, the subtitle is hidden and the list is empty.
        binding.tvSubTitle.isVisible = documentSteps.isNotEmpty()
        binding.rvVerificationStep.layoutManager = LinearLayoutManager(requireContext())
        binding.rvVerificationStep.adapter = RequiredDocumentsAdapter(documentSteps)
        // Leaves this screen for the flow's first step.
        binding.btnActionPrimary.setOnClickListener { navigation.openNextStep() }
    }
}
