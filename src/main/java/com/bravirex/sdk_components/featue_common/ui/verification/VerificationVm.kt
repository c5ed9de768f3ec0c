package com.bravirex.sdk_components.featue_common.ui.verification

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.FlowStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow

/**
 * The running verification, shared by every screen of the activity: its id, the flow it runs, the
 * inputs the server held when it started, and the step the user is on. It lives in the SDK's
 * Koin, which each launch of [VerificationActivity] starts anew.
 */
internal class VerificationVm {
    lateinit var verificationId: String
        private set
    lateinit var verificationFlow: VerificationFlow
        private set
    var initialInputs: List<Input> = emptyList()
        private set
    /**
     * The index starts at -1 so that the first nextStep returns step 0.
     */
    private var stepIndex = -1

    fun start(verificationId: String, verificationFlow: VerificationFlow, initialInputs: List<Input>) {
        this.verificationId = verificationId
        this.verificationFlow = verificationFlow
        this.initialInputs = initialInputs
        // Starting again runs the flow from its first step.
        stepIndex = -1
    }

    /**
     * Moves on to the flow's next step; null once the last one is done.
     */
    fun nextStep(): FlowStep? = verificationFlow.steps.getOrNull(++stepIndex)
}
