/*
 * Runs the phone-number step of verification: the user picks a country dialing code, types digits,
 * and asks PhoneInputVM to send a verification SMS. The fragment renders each PhoneInputVM
 * liveState into the visibility of buttons, progress, error text and timer. It turns end states
 * into navigation to the SMS code screen, an error screen, the attempts-exhausted screen or the
 * next step. Input flows the other way: each text edit goes to setPhoneDigits, while the send,
 * resend and skip buttons call verifyPhone or skip. On a fresh start onViewCreated gives the VM an
 * initial country, and VM state is saved through saveState and restored through
 * restoreStateIfNeeded.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.Skipped
import com.bravirex.sdk_components.analytics.events.uploadState.Started
import com.bravirex.sdk_components.analytics.events.userAction.Clicked
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.mappers.toErrorScreenData
import com.bravirex.sdk_components.common.repo.CountriesRepo
import com.bravirex.sdk_components.core.utils.setSingleClickListener
import com.bravirex.sdk_components.core.utils.toFlagEmoji
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPhoneInputBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

internal class PhoneInputFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_phone_input) {

    override val screenName = "phoneInput"
    /**
     * Read lazily from the arguments set by destination(); requireArguments throws if the fragment
     * was created without a bundle.
     */
    private val isOptional by lazy { requireArguments().getBoolean(ARG_OPTIONAL) }

    private val binding: MetamapFragmentPhoneInputBinding by viewBinding()
    /**
     * Koin's stateViewModel gives the VM saved-state support, which saveState and
     * restoreStateIfNeeded rely on.
     */
    private val phoneInputVM by stateViewModel<PhoneInputVM>()
    private val countriesRepo: CountriesRepo by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle means first creation, so the Started event is not tracked again after
        // recreation such as rotation.
        if (savedInstanceState == null) track(PhoneVerificationEvent(Started()))

        setListeners()

        phoneInputVM.liveState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PhoneInputVM.State.SkipError -> {
                    // LiveData hands its last value to every new observer, so the state is dropped
                    // before navigating; otherwise coming back to this screen would redeliver
                    // SkipError and open the error screen again.
                    phoneInputVM.dropState()
                    navigation.navigateTo(
                        BaseErrorFragment.destination(
                            state.error.type.toErrorScreenData(requireContext())
                        )
                    )
                }

                is PhoneInputVM.State.SkipSuccess -> {
                    navigation.openNextStep()
                }

                is PhoneInputVM.State.PhoneInput -> {
                    showSkipIfNeeded()
                    // The send click listener is set again on each PhoneInput render, and the
                    // button is re-enabled here after the Error branch disabled it.
                    with(binding.btnActionPrimary) {
                        isVisible = true
                        isEnabled = true
                        setOnClickListener {
                            track(UserActionEvent(Clicked(), screenName, "sendButton"))
                            phoneInputVM.verifyPhone()
                        }
                    }
                    binding.llPhoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_new_secondary_button)
                    binding.etPhone.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_secondary_text
                        )
                    )
                    binding.tvPhoneCode.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_secondary_text
                        )
                    )
                    binding.tvResendTimer.isInvisible = true
                    binding.pbPrimaryProgress.isInvisible = true
                    binding.tvError.isInvisible = true
                    // The trailing space separates the dialing code from the digits in etPhone,
                    // e.g. dialingCode 52 shows "+52 ".
                    binding.tvPhoneCode.text = "+${state.selectedCountry.dialingCode} "
                    binding.etPhone.run {
                        setText(state.phoneDigits)
                        // Puts the cursor after the restored digits instead of at the start.
                        setSelection(state.phoneDigits.length)
                    }
                    binding.tvCountryCode.text =
                        "${state.selectedCountry.code.toFlagEmoji()} ${state.selectedCountry.code}"
                }

                is PhoneInputVM.State.Resend -> {
                    showSkipIfNeeded()
                    binding.btnActionPrimary.isInvisible = true
                    binding.pbPrimaryProgress.isInvisible = true
                    binding.tvError.isInvisible = true

                    // While timeRemain has text, the countdown replaces the resend button. Once it
                    // is blank, the secondary button is shown, and clicking it sends again through
                    // verifyPhone.
                    if (state.timeRemain != "") {
                        binding.btnActionSecondary.isInvisible = true
                        binding.tvResendTimer.isVisible = true
                        binding.tvResendTimer.text = String.format(
                            getString(R.string.metamap_label_sms_check_resend), state.timeRemain
                        )
                    } else {
                        with(binding.btnActionSecondary) {
                            isVisible = true
                            setOnClickListener {
                                phoneInputVM.verifyPhone()
                            }
                        }
                        binding.tvResendTimer.isInvisible = true
                    }

                    binding.llPhoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_new_secondary_button)
                    binding.etPhone.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_secondary_text
                        )
                    )
                    binding.tvPhoneCode.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_secondary_text
                        )
                    )
                    binding.tvPhoneCode.text = "+${state.selectedCountry.dialingCode} "
                    binding.etPhone.run {
                        setText(state.phoneDigits)
                        setSelection(state.phoneDigits.length)
                    }
                    binding.tvCountryCode.text =
                        "${state.selectedCountry.code.toFlagEmoji()} ${state.selectedCountry.code}"
                }

                is PhoneInputVM.State.Loading -> {
                    binding.pbPrimaryProgress.isVisible = true
                    binding.btnActionPrimary.isInvisible = true
                    binding.btnActionSecondary.isInvisible = true
                    binding.tvError.isInvisible = true
                    binding.tvResendTimer.isInvisible = true
                    // Skip is hidden during loading even when the step is optional, and the next
                    // non-loading state shows it again through showSkipIfNeeded.
                    binding.utvSkip.isVisible = false
                }

                is PhoneInputVM.State.Error -> {
                    showSkipIfNeeded()
                    binding.pbPrimaryProgress.isInvisible = true
                    binding.btnActionPrimary.isVisible = true
                    binding.llPhoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_red_stroke_rounded_corners)
                    binding.etPhone.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_color_red
                        )
                    )
                    binding.tvPhoneCode.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.metamap_color_red
                        )
                    )
                    // The send button stays disabled until a later state re-enables it; only the
                    // PhoneInput branch sets isEnabled back to true.
                    binding.btnActionPrimary.isEnabled = false
                    // When the field gets focus again after an error, the current text is passed
                    // back to the VM and the keyboard is opened. The listener remains attached
                    // after the state changes.
                    binding.etPhone.onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                phoneInputVM.setPhoneDigits((v as TextView).text.toString())
                                requireContext().getSystemService<InputMethodManager>()
                                    ?.showSoftInput(v, 0)
                            }
                        }
                    binding.tvError.text = state.errorMessage
                    binding.tvError.isVisible = true
                }

                is PhoneInputVM.State.SmsSent -> {
                    showSkipIfNeeded()
                    // Stores the country the SMS was sent for in the VM before leaving, so it is
                    // kept when the user comes back.
                    phoneInputVM.setCountryCode(state.selectedCountry)
                    navigation.navigateTo(
                        SmsInputFragment.destination(
                            phoneDigits = state.phone,
                            selectedCountry = state.selectedCountry
                        )
                    )
                }

                is PhoneInputVM.State.AttemptsExhausted -> {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.destination(
                            AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                }

                PhoneInputVM.State.None -> {
                    showSkipIfNeeded()
                }
            }
        }

        binding.tvCountryCode.setOnClickListener {
            navigation.navigateTo(SelectPhoneCodeFragment.destination())
        }
        // Enter or the IME done action moves focus to vFocusCatcher and hides the keyboard.
        // Returning false lets the default editor action handling run as well.
        binding.etPhone.run {
            // Enter or "done" moves focus away and hides the keyboard
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    binding.vFocusCatcher.requestFocus()
                    requireContext().getSystemService<InputMethodManager>()
                        ?.hideSoftInputFromWindow(binding.vFocusCatcher.windowToken, 0)
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(text: Editable?) {
                    // Every edit, including the setText calls made while rendering a state, passes
                    // the field's text to the VM.
                    phoneInputVM.setPhoneDigits(text.toString())
                }
            })
        }

        // Early return when the VM restored saved state or already holds a state other than None,
        // so the initial country is chosen only on a real first start. restoreStateIfNeeded runs
        // first, and liveState is checked only when it returns false.
        if (phoneInputVM.restoreStateIfNeeded() || phoneInputVM.liveState.value != null && phoneInputVM.liveState.value != PhoneInputVM.State.None)
            return

        // Uses the first initial input whose countryCode the repo resolves to a country. Otherwise
        // it takes the repo's default first country. If neither exists, the method returns without
        // setting a country.
        val country =
            verificationVm.initialInputs.filter { it.inputData?.countryCode != null }
                .mapNotNull { countriesRepo.getCountryByCode(it.inputData?.countryCode) }
                .firstOrNull()
                ?: countriesRepo.getDefaultFirstCountry()
                ?: return

        phoneInputVM.setCountryCode(country)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super so the VM saves its state whenever the fragment's instance state is
        // saved.
        phoneInputVM.saveState()
    }

    private fun showSkipIfNeeded() {
        // Shows Skip only when the step was opened as optional; otherwise it hides it.
        binding.utvSkip.isVisible = isOptional
    }

    private fun setListeners() {
        // setSingleClickListener is used for Skip; the VM skip call comes before the two analytics
        // events for the click and the skipped step.
        binding.utvSkip.setSingleClickListener {
            phoneInputVM.skip()
            track(UserActionEvent(Clicked(), screenName, "skipButton"))
            track(PhoneVerificationEvent(Skipped()))
        }
    }

    companion object {
        private const val ARG_OPTIONAL = "ARG_OPTIONAL"
        /**
         * Builds the navigation target for toPhoneInput, and its bundle carries the optional flag
         * that isOptional reads.
         */
        fun destination(optional: Boolean): MetamapDestination =
            MetamapDestination(
                R.id.toPhoneInput,
                Bundle().apply {
                    putBoolean(ARG_OPTIONAL, optional)
                }
            )
    }
}
