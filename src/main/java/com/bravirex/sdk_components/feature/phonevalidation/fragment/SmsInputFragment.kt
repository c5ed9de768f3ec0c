/*
 * Runs the SMS code entry step of phone verification. It takes the phone digits and country from
 * its arguments, hands each code the user finishes typing to SmsCodeInputVM for checking, and
 * redraws the screen for every state that view model emits. PhoneInputVM runs the resend
 * countdown; its state is saved in onSaveInstanceState and restored each time the view is created.
 * The primary button sends the SMS again, or opens the attempts-exhausted screen once the input
 * count reaches three. A verified code records an analytics event and moves the flow to the next
 * step.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSmsInputBinding
import com.bravirex.sdk_components.analytics.events.phone.PhoneResent
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationEvent
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.uploadState.Processed
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM
import com.bravirex.sdk_components.widget.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_sms_input) {

    override val screenName: String = "phoneInput"


    companion object {

        /**
         * Stores the two values under the same keys that the lazy properties below read, so this
         * is the only route that gives the fragment valid arguments.
         */
        fun destination(phoneDigits: String, selectedCountry: Country): MetamapDestination = MetamapDestination(
            id = R.id.toSmsInput,
            arguments = Bundle().apply {
                putString(ARG_PHONE_DIGITS, phoneDigits)
                putParcelable(ARG_COUNTRY, selectedCountry)
            }
        )

        private const val ARG_PHONE_DIGITS = "ARG_PHONE_DIGITS"
        private const val ARG_COUNTRY = "ARG_COUNTRY"
    }

    private val binding: MetamapFragmentSmsInputBinding by viewBinding()

    /**
     * Missing digits become an empty string, so the subtitle would then show only "+" and the
     * dialing code.
     */
    private val phoneDigits: String by lazy { requireArguments().getString(ARG_PHONE_DIGITS, "") }
    /**
     * If no country was passed, the first access throws, because of the non-null assertion.
     */
    private val selectedCountry: Country by lazy { requireArguments().getParcelable(ARG_COUNTRY)!! }

    private val smsCodeInputVM: SmsCodeInputVM by viewModel()
    private val phoneInputVM: PhoneInputVM by stateViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the attempt count only on a fresh start, so a rotation or process restore keeps
        // the count it already had.
        if (savedInstanceState == null) {
            smsCodeInputVM.resetAttemptsCount()
        }

        phoneInputVM.restoreStateIfNeeded()

        smsCodeInputVM.liveState.observe(viewLifecycleOwner) { state: SmsCodeInputVM.State? ->
            when (state) {
                // A null state is drawn the same as None.
                null, is SmsCodeInputVM.State.None -> {
                    binding.pbProgress.visibility = View.INVISIBLE
                    resetPassCodeView()

                }
                SmsCodeInputVM.State.SmsSent -> {

                    binding.pbProgress.visibility = View.INVISIBLE
                    resetPassCodeView()
                    // A new SMS restarts the resend countdown for these digits.
                    phoneInputVM.resetCounter(phoneDigits)
                }

                // Locks the code view while verification runs, so no second code can be sent.
                SmsCodeInputVM.State.Loading -> {
                    binding.pcvPassCode.isEnabled = false
                    binding.pcvPassCode.isClickable = false
                    binding.pcvPassCode.changeColor(R.color.metamap_view_element)
                    binding.pbProgress.visibility = View.VISIBLE
                }
                is SmsCodeInputVM.State.Error -> {

                    binding.pbProgress.visibility = View.INVISIBLE
                    binding.pcvPassCode.changeColor(R.color.metamap_color_red)
                    binding.pcvPassCode.isEnabled = true
                    binding.pcvPassCode.isClickable = true

                    // After an error, tapping the red code view clears it for another try;
                    // resetPassCodeView removes this listener again.
                    binding.pcvPassCode.setOnClickListener {
                        resetPassCodeView()
                    }

                    // A non-empty wait time means a resend is not yet allowed, so the timer text
                    // replaces the resend button.
                    if (state.timeBeforeNextTry != "") {
                        binding.btnActionPrimary.visibility = View.INVISIBLE
                        binding.tvResendTimer.visibility = View.VISIBLE
                        binding.tvResendTimer.text = String.format(
                            getString(R.string.metamap_label_sms_check_resend),
                            state.timeBeforeNextTry
                        )
                    } else {
                        binding.btnActionPrimary.visibility = View.VISIBLE
                        binding.tvResendTimer.visibility = View.INVISIBLE
                    }
                    binding.tvErrorHint.visibility = View.VISIBLE
                    binding.tvErrorHint.text = getString(state.errorId)
                }
                is SmsCodeInputVM.State.SmsVerified -> {
                    track(PhoneVerificationEvent(Processed()))
                    navigation.openNextStep()
                }
                is SmsCodeInputVM.State.TryAnotherPhoneNumber -> {
                    // Unlike Error, the code view stays disabled here, so resending is the only
                    // way forward.
                    binding.pbProgress.visibility = View.INVISIBLE
                    binding.pcvPassCode.changeColor(R.color.metamap_color_red)
                    binding.pcvPassCode.isEnabled = false
                    binding.pcvPassCode.isClickable = false
                    binding.btnActionPrimary.visibility = View.VISIBLE
                    binding.tvResendTimer.visibility = View.INVISIBLE
                    binding.tvErrorHint.visibility = View.VISIBLE
                    binding.tvErrorHint.setText(R.string.metamap_error_attempts_to_enter_code_have_been_exhausted)
                }

                is SmsCodeInputVM.State.AttemptsExhausted -> {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.destination(
                            AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                }
            }

            // The subtitle is rebuilt on every state emission, from the sent label and the
            // formatted number.
            binding.tvSubtitle.text =
                getString(R.string.metamap_label_sms_check_sent) + " " + formatPhoneDigits(
                    selectedCountry,
                    phoneDigits
                )

            phoneInputVM.liveCounter.observe(viewLifecycleOwner) { counter: String ->
                if (counter != "") {
                    binding.btnActionPrimary.visibility = View.INVISIBLE
                    binding.tvResendTimer.visibility = View.VISIBLE
                    binding.tvResendTimer.text =
                        String.format(getString(R.string.metamap_label_sms_check_resend), counter)
                } else {
                    binding.btnActionPrimary.visibility = View.VISIBLE
                    binding.tvResendTimer.visibility = View.INVISIBLE
                }
            }

        }

        // Any change hides the error hint, but only changes the user makes close the keyboard and
        // start verification.
        binding.pcvPassCode.setOnChangeListener { code, fromUser ->
            binding.tvErrorHint.visibility = View.INVISIBLE
            if (fromUser) {
                binding.pcvPassCode.hideKeyboard()
                smsCodeInputVM.verify(
                    code = code,
                    phone = phoneDigits,
                    country = selectedCountry,
                )
            }
        }

        binding.btnActionPrimary.setOnClickListener {
            // For example, a count of 2 still resends, while a count of 3 goes to the exhausted
            // screen.
            if (smsCodeInputVM.phoneInputCount < 3) {
                track(PhoneVerificationEvent(PhoneResent()))
                smsCodeInputVM.sendSms(
                    selectedCountry,
                    phoneDigits
                )
            } else {
                navigation.navigateTo(
                    AttemptsExhaustedFragment.destination(
                        AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                    )
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the countdown state that restoreStateIfNeeded reads back in onViewCreated.
        phoneInputVM.saveState()
    }

    /**
     * Returns the code view to an empty, editable, neutral-colored state and drops the
     * tap-to-clear handler set in the Error branch.
     */
    private fun resetPassCodeView() {
        binding.pcvPassCode.reset()
        binding.pcvPassCode.setOnClickListener(null)
        binding.pcvPassCode.isEnabled = true
        binding.pcvPassCode.isClickable = true
        binding.pcvPassCode.changeColor(R.color.metamap_view_element)
    }

    /**
     * Builds "+", the dialing code and only the digit characters, then formats that for the
     * country code. For example, dialing code 52 and "55 1234-5678" give "+525512345678" before
     * formatting.
     */
    private fun formatPhoneDigits(selectedCountry: Country, phoneDigits: String): String = try {
        PhoneNumberUtils.formatNumber(
            buildString {
                append('+')
                append(selectedCountry.dialingCode)
                append(phoneDigits.filter { it.isDigit() })
            },
            selectedCountry.code
        )
    } catch (_: Exception) {
        // If formatting throws, the same unformatted string is shown.
        buildString {
            append('+')
            append(selectedCountry.dialingCode)
            append(phoneDigits.filter { it.isDigit() })
        }
    }
}
