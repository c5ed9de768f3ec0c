/*
 * Shows each supported country as a plain text row of flag, name and dialing code. A tap stores
 * the country in the shared PhoneCodePick and goes back. The phone screen's view model takes it
 * from there in restoreStateIfNeeded and then clears it.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectPhoneCodeBinding
import com.bravirex.sdk_components.common.repo.CountriesRepo
import com.bravirex.sdk_components.core.utils.toFlagEmoji
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneCodePick
import org.koin.android.ext.android.inject

/**
 * Lists the countries with their dialing codes; the one picked goes back to the phone screen.
 */
internal class SelectPhoneCodeFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_phone_code) {

    override val screenName: String = "selectPhoneCode"

    private val binding by viewBinding(MetamapFragmentSelectPhoneCodeBinding::bind)
    private val countriesRepo: CountriesRepo by inject()
    private val phoneCodePick: PhoneCodePick by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list is passed to the filter. The adapter rows are built from this same list in
        // the same order, so a row's position indexes it directly.
        val countries = countriesRepo.filterSupported(emptyList())
        binding.lvCountries.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            countries.map { "${it.code.toFlagEmoji()} ${it.name} +${it.dialingCode}" }
        )
        // The pick is stored before navigating back, so it is already there when the phone screen
        // shows again.
        binding.lvCountries.setOnItemClickListener { _, _, position, _ ->
            phoneCodePick.country = countries[position]
            navigation.back()
        }
    }

    companion object {
        fun destination() = MetamapDestination(R.id.toSelectPhoneCode)
    }
}
