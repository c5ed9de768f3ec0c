/*
 * Tests the phone step of phone-flow against a StubServer: an SMS sent to a typed number, the code
 * check, resend countdowns, the limits on wrong codes and on sends, skipping and the dialing-code
 * picker. phoneScreen must run first because it sets activity. sendSms types a fixed number and
 * waits for the SMS screen. The stub allows three sends per verification and treats three wrong
 * codes in a row as tries exceeded, and the two long tests rely on both limits.
 */
package com.bravirex.sdk_components.feature.phonevalidation

import android.os.Looper
import android.view.View
import android.widget.ListView
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPhoneInputBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectPhoneCodeBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSmsInputBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.sdk_components.awaitScreen
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SelectPhoneCodeFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import com.bravirex.sdk_components.feature.start.StartVerificationFragment
import com.bravirex.sdk_components.feature.verified.VerifiedFragment
import com.bravirex.sdk_components.idleUntil
import com.bravirex.sdk_components.launchVerification
import com.bravirex.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneStepTest {

    private val server = StubServer()
    private lateinit var activity: VerificationActivity

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun rightCodeForTheNumberGivenOpensTheNextStep() {
        val sms = sendSms(phoneScreen())
        sms.pcvPassCode.setText(server.lastCode(TO))
        activity.awaitScreen<VerifiedFragment>()
    }

    @Test
    fun numberTheServerRefusesShowsItsMessage() {
        val phone = phoneScreen()
        // The stub cannot parse "123" as a valid number for the region, so it answers 400 with
        // this message.
        phone.etPhone.setText("123")
        phone.btnActionPrimary.performClick()
        idleUntil { phone.tvError.visibility == View.VISIBLE }
        assertEquals("The phone number is not valid", phone.tvError.text.toString())
    }

    @Test
    fun wrongCodeShowsTheHintAndTheResendCountdown() {
        val sms = sendSms(phoneScreen())
        sms.pcvPassCode.setText(wrongCode())
        idleUntil { sms.tvErrorHint.visibility == View.VISIBLE }
        assertEquals("The code is not right. Check it and try again.", sms.tvErrorHint.text.toString())
        // A wrong code also starts the resend countdown, shown from 1:00.
        assertEquals(View.VISIBLE, sms.tvResendTimer.visibility)
        assertEquals("You can resend the code in 1:00", sms.tvResendTimer.text.toString())
    }

    @Test
    fun wrongCodesThenResendsLeadToAttemptsExhaustedWhoseButtonEndsTheFlow() {
        val sms = sendSms(phoneScreen())
        // The third wrong code in a row replaces the wrong-code hint with the exhausted text.
        repeat(3) {
            sms.pcvPassCode.setText(wrongCode())
            idleUntil { sms.tvErrorHint.visibility == View.VISIBLE }
        }
        assertEquals("The attempts to enter the code have been exhausted", sms.tvErrorHint.text.toString())
        repeat(3) {
            // Each resend waits for the countdown, which hides the button until it is over
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertEquals(View.VISIBLE, sms.btnActionPrimary.visibility)
            sms.btnActionPrimary.performClick()
            // Only the first two resends are accepted, which raises the outbox to 2 and then 3
            // messages. The third resend would be the fourth send, and the stub refuses it, so
            // there is no outbox change to wait for.
            if (it < 2) idleUntil { server.outbox.size == it + 2 && sms.pbProgress.visibility != View.VISIBLE }
        }
        val exhausted = MetamapFragmentDataPrefetchBinding.bind(activity.awaitScreen<AttemptsExhaustedFragment>().requireView())
        assertEquals("No attempts left", exhausted.tvErrorTitle.text.toString())
        // The refused send adds no message, so the outbox keeps three.
        assertEquals(3, server.outbox.size)
        exhausted.btnActionPrimary.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneScreenResendsAfterItsCountdownUntilTheServerRefusesTheFourthSms() {
        sendSms(phoneScreen())
        repeat(3) {
            // Going back from the SMS screen shows the phone screen with its countdown still
            // running.
            activity.navigation.back()
            val phone = MetamapFragmentPhoneInputBinding.bind(activity.awaitScreen<PhoneInputFragment>().requireView())
            assertEquals("You can resend the code in 1:00", phone.tvResendTimer.text.toString())
            // The resend button replaces the timer once the countdown is over
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertEquals(View.VISIBLE, phone.btnActionSecondary.visibility)
            phone.btnActionSecondary.performClick()
            // Resends 1 and 2 reopen the SMS screen. The third is refused and leads to the
            // exhausted screen instead.
            if (it < 2) activity.awaitScreen<SmsInputFragment>()
        }
        activity.awaitScreen<AttemptsExhaustedFragment>()
    }

    @Test
    fun optionalPhoneStepIsSkipped() {
        phoneScreen().utvSkip.performClick()
        activity.awaitScreen<VerifiedFragment>()
    }

    @Test
    fun countryPickedFromTheDialingCodesShowsOnReturn() {
        phoneScreen().tvCountryCode.performClick()
        val list: ListView = MetamapFragmentSelectPhoneCodeBinding
            .bind(activity.awaitScreen<SelectPhoneCodeFragment>().requireView()).lvCountries
        // Picks the first row whose item text contains Brazil, wherever it sits in the list.
        list.performItemClick(null, (0 until list.count).first { "Brazil" in list.adapter.getItem(it).toString() }, 0)
        val phone = MetamapFragmentPhoneInputBinding.bind(activity.awaitScreen<PhoneInputFragment>().requireView())
        // The code view shows the escaped prefix and then the region code. The prefix field shows
        // the dialing code with a trailing space.
        assertEquals("\uD83C\uDDE7\uD83C\uDDF7 BR", phone.tvCountryCode.text.toString())
        assertEquals("+55 ", phone.tvPhoneCode.text.toString())
    }

    private fun phoneScreen(): MetamapFragmentPhoneInputBinding {
        activity = launchVerification(server.start(), "phone-flow")
        MetamapFragmentStartVerificationBinding.bind(activity.awaitScreen<StartVerificationFragment>().requireView())
            .btnActionPrimary.performClick()
        return MetamapFragmentPhoneInputBinding.bind(activity.awaitScreen<PhoneInputFragment>().requireView())
    }

    private fun sendSms(phone: MetamapFragmentPhoneInputBinding): MetamapFragmentSmsInputBinding {
        phone.etPhone.setText("2015550123")
        phone.btnActionPrimary.performClick()
        return MetamapFragmentSmsInputBinding.bind(activity.awaitScreen<SmsInputFragment>().requireView())
    }

    /**
     * Adds one to each digit modulo 10, so every digit differs: 409129 becomes 510230.
     */
    private fun wrongCode() = server.lastCode(TO)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    private companion object {
        // lastCode is keyed by the E.164 number the stub sends to, which here is +1 followed by
        // the digits sendSms types.
        const val TO = "+12015550123"
    }
}
