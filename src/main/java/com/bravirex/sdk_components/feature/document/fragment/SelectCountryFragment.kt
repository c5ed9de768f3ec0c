/*
 * Lets the user pick the issuing country of a document and, for US or CA, a state or province, and
 * then opens the document hint screen. The document, group and skip flag come from the arguments
 * built by destination. The chosen country and region live in two fields that are kept across
 * recreation through the saved-state bundle. Drawing follows DocSkipVm's state flow: Initial draws
 * the selectors, InProgress locks the screen, SkipSuccess opens the next step and Error shows a
 * toast. The searchable dialogs report picks through the two onSearchableItemClicked overloads,
 * which update the fields, redraw the region row and recompute the primary button.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectCountryBinding
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.userAction.Clicked
import com.bravirex.sdk_components.analytics.events.userAction.Selected
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.repo.CountriesRepo
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.setSingleClickListener
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.searchable_dialog.SearchableCountryDialog
import com.bravirex.sdk_components.featue_common.ui.searchable_dialog.SearchableStringDialog
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.Province
import com.bravirex.sdk_components.feature_data.document.domain.model.State
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

/**
 * Implements both dialog item interfaces, and the two callbacks are told apart by argument type:
 * Country for the country list and String for the region list.
 */
internal class SelectCountryFragment :
        BaseVerificationFragment(R.layout.metamap_fragment_select_country),
        SearchableStringDialog.SearchableItem,
        SearchableCountryDialog.SearchableItem {

    override val screenName: String = "documentCountrySelect"
    /**
     * The !! requires ARG_DOCUMENT in the arguments, as destination puts it there, so the first
     * access throws otherwise; this same object is later changed in place before navigation.
     */
    private val doc: Document by lazy { requireArguments().getParcelable<Document>(ARG_DOCUMENT)!! }
    /**
     * Group and skip flag read as 0 and false when the argument is absent.
     */
    private val group: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable: Boolean by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }
    private val binding by viewBinding(MetamapFragmentSelectCountryBinding::bind)
    private val docSkipVm: DocSkipVm by viewModel()
    private val countriesRepo: CountriesRepo by inject()

    /**
     * Current selection; region holds the display title, not the code stored on the document.
     */
    private var selectedCountry: Country? = null
    private var selectedRegion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved selection takes precedence over the document's own country, while the region
        // comes only from saved state, so a fresh screen starts without one.
        selectedCountry = savedInstanceState?.getParcelable<Country>("selected_country") ?: doc.country
        selectedRegion = savedInstanceState?.getString("selected_region")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // Keys must match the ones read back in onCreate.
            putParcelable("selected_country", selectedCountry)
            putString("selected_region", selectedRegion)
        }
    }

    private fun setObservers() {
        // Collection runs only while the view is resumed, so binding is touched only when the view
        // exists.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            docSkipVm.state.collect {
                when (it) {
                    is DocSkipVm.State.Initial -> setValues()
                    is DocSkipVm.State.InProgress -> showProgressBar()
                    is DocSkipVm.State.SkipSuccess -> navigation.openNextStep()
                    is DocSkipVm.State.Error -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.metamap_label_something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                        // Tells the view model the error was handled once the toast has been
                        // shown.
                        docSkipVm.dropState()
                    }
                }
            }
        }
    }

    /**
     * Undoes everything showProgressBar hid or disabled, then redraws the selectors from the
     * current fields.
     */
    private fun setValues() = with(binding) {
        pbProgress.visibility = View.INVISIBLE
        btnActionPrimary.visibility = View.VISIBLE
        setUpSkipTv()

        tvCountryName.isEnabled = true
        tvCountryRegion.isEnabled = true

        tvTitle.text = requireContext().getDocTitle(doc)

        ivMain.loadImageResource(doc.getDocRoundIcon())

        // Countries are the supported ones, reordered using the country code found in the initial
        // inputs and the IP-allowed regions, which are an empty list when there is no IP
        // validation.
        setUpViewComponents(
                orderedCountries = countriesRepo.reorderWithAllowedRegions(
                        initialCountries = countriesRepo.filterSupported(verificationFlow.supportedCountries),
                        countryCodeInput =
                        countriesRepo.getCountryFromInput(verificationVm.initialInputs)?.code,
                        ipRestrictRegions = verificationFlow.ipValidation?.allowedRegions.orEmpty()
                )
        )

        // A restored selection can enable the button at once, without a new pick.
        setPrimaryButton(selectedCountry?.code, selectedRegion)
    }

    private fun setUpSkipTv() = with(binding) {
        if (skippable) {
            utvSkip.setSingleClickListener {
                // The result of the skip arrives through the state flow as InProgress and then
                // SkipSuccess or Error.
                docSkipVm.skip(docId = doc.id, documentGroup = group)
            }
            utvSkip.visibility = View.VISIBLE
        } else {
            utvSkip.visibility = View.GONE
        }
    }

    private fun showProgressBar() = with(binding) {
        // INVISIBLE keeps the skip row's space while loading; GONE matches its hidden state when
        // skipping is off.
        utvSkip.visibility = if (skippable) {
            View.INVISIBLE
        } else {
            View.GONE
        }
        pbProgress.visibility = View.VISIBLE
        btnActionPrimary.visibility = View.INVISIBLE
        tvCountryName.isEnabled = false
        tvCountryRegion.isEnabled = false
        btnActionPrimary.isEnabled = false
    }

    private fun setupRegions(countryCode: String) {
        // When a region is needed, the country name view is disabled and its click listener
        // removed.
        if (countriesRepo.shouldShowSelectRegion(countryCode, doc)) {
            binding.tvCountryRegion.visibility = View.VISIBLE
            binding.tvCountryName.isEnabled = false
            binding.tvCountryName.setOnClickListener(null)
        } else {
            binding.tvCountryRegion.visibility = View.GONE
        }
        if (selectedRegion == null) {
            // Needs selectedCountry set, which both callers ensure; the placeholder is a prompt
            // for US or CA and empty text for any other code.
            binding.tvCountryRegion.text = when (selectedCountry!!.code) {
                "US" -> requireContext().getString(R.string.metamap_label_select_state_of_document)
                "CA" -> requireContext().getString(R.string.metamap_label_select_province)
                else -> ""
            }
        } else {
            binding.tvCountryRegion.text = selectedRegion
        }
        binding.tvCountryRegion.setOnClickListener {
            // The region list is built from the enum titles on each click; any country other than
            // US or CA gives an empty list.
            val regionList = when (countryCode) {
                "US" -> State.values().map { it.title }
                "CA" -> Province.values().map { it.title }
                else -> emptyList()
            }
            showStatesDialog(regionList)
        }
    }

    private fun setUpViewComponents(orderedCountries: List<Country>) = with(binding) {
        // A size of zero also counts as multiple: with no countries, singleOrNull gives null, the
        // placeholder prompt shows, and a click opens an empty dialog.
        val hasMultipleCountries = orderedCountries.size != 1
        // A single country is the only choice, so it is selected when the document has none
        selectedCountry = selectedCountry ?: orderedCountries.singleOrNull()

        selectedCountry?.run {
            if (hasMultipleCountries) {
                tvCountryName.text = name
                tvCountryName.visibility = View.VISIBLE
            } else {
                // With a single country, its name is shown under the title instead of a selector
                tvTitle.text = String.format("%s\n%s", requireContext().getDocTitle(doc), name)
                binding.tvCountryName.visibility = View.GONE
            }

            // Region row is drawn only when a country is known.
            setupRegions(code)
        } ?: run {
            tvTitle.text = requireContext().getDocTitle(doc)
            binding.tvCountryName.visibility = View.VISIBLE
            tvCountryName.text =
                    requireContext().getString(R.string.metamap_label_select_country_of_document)
        }
        tvCountryName.setOnClickListener {
            // With exactly one country the name view has nothing to choose, so a click does
            // nothing.
            if (hasMultipleCountries) {
                showCountriesDialog(orderedCountries)
            }
        }
    }

    private fun setPrimaryButton(selectedCountryCode: String?, selectedRegion: String?) {
        // No country gives false; a country that needs a region gives true only once a region is
        // set; any other country gives true. Example: US, region needed, no state yet, so the
        // button stays disabled.
        val enableNextButton = selectedCountryCode?.run {
            if (countriesRepo.shouldShowSelectRegion(selectedCountryCode, doc)) {
                selectedRegion != null
            } else true
        } ?: false

        binding.btnActionPrimary.isEnabled = enableNextButton

        // The listener captures enableNextButton and both arguments at the time of the call, so
        // every change of selection must call this method again; the click is tracked even when
        // nothing happens.
        binding.btnActionPrimary.setOnClickListener {
            track(UserActionEvent(Clicked(), screenName, "nextButton"))
            if (enableNextButton) {
                // The shared document object is changed in place before being passed on.
                doc.country = selectedCountry

                // The picked title is turned into a code; other countries store null, which clears
                // a region left over from an earlier US or CA pick.
                doc.region = when (selectedCountryCode) {
                    "US" -> State.codeFromTitle(selectedRegion)
                    "CA" -> Province.codeFromTitle(selectedRegion)
                    else -> null
                }

                // The hint screen starts at page 1 of this document.
                navigation.navigateTo(DocumentHintFragment.destination(DocPage(doc, 1), group))
            }
        }
    }

    private fun showStatesDialog(mRegions: List<String>) {
        // A dialog is shown only while the fragment is attached to an activity.
        if (lifecycleActivity == null) return

        val searchableDialog = SearchableStringDialog.newInstance(ArrayList(mRegions))

        // Only US and CA set a dialog title; for other codes the dialog is shown without one.
        if (selectedCountry!!.code == "US") {
            searchableDialog.setTitle(requireContext().getString(R.string.metamap_label_select_state_of_document))
        } else if (selectedCountry!!.code == "CA") {
            searchableDialog.setTitle(requireContext().getString(R.string.metamap_label_select_province))
        }
        searchableDialog.show(childFragmentManager, "TAG")
    }

    private fun showCountriesDialog(mCountries: List<Country>) {
        val searchableDialog = SearchableCountryDialog.newInstance(ArrayList(mCountries))
        searchableDialog.setTitle(requireContext().getString(R.string.metamap_label_select_country_of_document))
        searchableDialog.show(childFragmentManager, "TAG")
    }

    override fun onSearchableItemClicked(item: Country) {
        // Picking the same country again changes nothing; a new country clears the region, so the
        // button is disabled until a region is chosen if one is needed.
        if (selectedCountry != item) {
            selectedRegion = null
            selectedCountry = item

            track(UserActionEvent(Selected(item.code), screenName, "documentSelector"))

            binding.tvCountryName.text = item.name

            setupRegions(item.code)
            setPrimaryButton(selectedCountry?.code, selectedRegion)
        }
    }

    override fun onSearchableItemClicked(item: String) {
        // A repeated pick of the same region is ignored; a new one is shown as its title and may
        // enable the button.
        if (selectedRegion != item) {
            selectedRegion = item

            track(UserActionEvent(Selected(item), screenName, "documentSelector"))

            binding.tvCountryRegion.text = selectedRegion

            setPrimaryButton(selectedCountry?.code, selectedRegion)
        }
    }

    companion object {
        /**
         * Builds the navigation target whose arguments the lazy fields above read; skipping is off
         * unless asked for.
         */
        fun destination(doc: Document, group: Int, skippable: Boolean = false) =
                MetamapDestination(
                        R.id.toSelectCountry,
                        bundleOf(
                                ARG_DOCUMENT to doc,
                                ARG_DOCUMENT_GROUP to group,
                                ARG_SKIPPABLE to skippable
                        )
                )

        private const val ARG_DOCUMENT = "ARG_DOCUMENT"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"
    }
}
