/*
 * Tests the e-mail step of email-flow against a StubServer whose outbox plays the inbox: a code
 * sent to an address and typed into the pass-code view completes the step. openEmailStep must run
 * first because it sets activity and binding. sendCodeTo waits until the code view is shown and
 * the stub holds a code for the address, so lastCode is non-null after it.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailVerificationBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.sdk_components.awaitScreen
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start.StartVerificationFragment
import com.bravirex.sdk_components.feature.verified.VerifiedFragment
import com.bravirex.sdk_components.idleUntil
import com.bravirex.sdk_components.launchVerification
import com.bravirex.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailVerificationFragmentTest {

    private val server = StubServer()
    private lateinit var activity: VerificationActivity
    private lateinit var binding: MetamapFragmentEmailVerificationBinding

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun addressAndItsRightCodeOpenTheNextStep() {
        openEmailStep()
        sendCodeTo(ADDRESS)
        binding.pcvPassCode.setText(server.lastCode(ADDRESS))
        activity.awaitScreen<VerifiedFragment>()
    }

    @Test
    fun wrongCodeShowsTheError() {
        openEmailStep()
        sendCodeTo(ADDRESS)
        // Adds one to the sent code modulo 1,000,000 and pads it to six digits, so it always
        // differs: 123456 becomes 123457 and 999999 becomes 000000.
        binding.pcvPassCode.setText("%06d".format((server.lastCode(ADDRESS)!!.toInt() + 1) % 1_000_000))
        assertEquals("Wrong code", shownError())
    }

    @Test
    fun resendSendsANewCodeThatVerifies() {
        openEmailStep()
        sendCodeTo(ADDRESS)
        // Resend does not use this edit: both messages go to the first address, as the next
        // assertion checks.
        binding.etEmail.setText("edited@example.com")
        binding.utvResend.performClick()
        idleUntil { server.outbox.size == 2 }
        assertEquals(listOf(ADDRESS, ADDRESS), server.outbox.map { it.to })
        // Each send stores a new random code, so only the latest one is expected to verify.
        assertNotEquals(server.outbox[0].code, server.outbox[1].code)
        // Waits for the resend to finish, so the new code goes into a ready view.
        idleUntil { binding.pcvPassCode.isShown && !binding.pbProgress.isShown }
        binding.pcvPassCode.setText(server.lastCode(ADDRESS))
        activity.awaitScreen<VerifiedFragment>()
    }

    @Test
    fun malformedAddressShowsTheServersError() {
        openEmailStep()
        // The stub's pattern needs at least one dot after the @. This address has none, so the
        // stub answers 400 with this message.
        binding.etEmail.setText("user@example")
        binding.btnActionPrimary.performClick()
        assertEquals("The e-mail address is not valid", shownError())
    }

    private fun openEmailStep() {
        activity = launchVerification(server.start(), "email-flow")
        MetamapFragmentStartVerificationBinding.bind(activity.awaitScreen<StartVerificationFragment>().requireView())
            .btnActionPrimary.performClick()
        binding = MetamapFragmentEmailVerificationBinding.bind(activity.awaitScreen<EmailVerificationFragment>().requireView())
    }

    private fun sendCodeTo(address: String) {
        binding.etEmail.setText(address)
        binding.btnActionPrimary.performClick()
        idleUntil { binding.pcvPassCode.isShown && server.lastCode(address) != null }
    }

    private fun shownError(): String {
        idleUntil { binding.tvError.isShown }
        return binding.tvError.text.toString()
    }

    private companion object {
        const val ADDRESS = "user@example.com"
    }
}
