package com.bravirex.sdk_components.common.repo

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The countries the SDK knows: ISO countries that have a dialing code, named in the user's
 * language, sorted by name.
 */
internal class CountriesRepo {

    /**
     * The list is built once, on first use, and names each country in the default locale of that
     * moment. A later change of locale does not rename the countries.
     */
    private val countries: List<Country> by lazy {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // Only regions that libphonenumber supports have a dialing code, so every other ISO code
        // is left out.
        Locale.getISOCountries()
            .filter { it in phoneNumberUtil.supportedRegions }
            .map { Country(it, Locale("", it).displayCountry, phoneNumberUtil.getCountryCodeForRegion(it)) }
            .sortedBy { it.name }
    }

    /**
     * The flow's supported countries; a flow that names none takes all.
     */
    fun filterSupported(supportedCountries: List<String>): List<Country> =
        if (supportedCountries.isEmpty()) countries else countries.filter { it.code in supportedCountries }

    /**
     * The country the server already knows comes first, then the regions the IP check allows,
     * then the rest in their order.
     */
    fun reorderWithAllowedRegions(
        initialCountries: List<Country>,
        countryCodeInput: String?,
        ipRestrictRegions: List<String>,
    ): List<Country> = initialCountries.sortedBy {
        when (it.code) {
            // sortedBy is stable, so within each rank the countries keep their input order. For
            // example, [AR, BR, MX] with input "MX" and allowed [BR] gives [MX, BR, AR]. A null
            // input code matches no country.
            countryCodeInput -> 0
            in ipRestrictRegions -> 1
            else -> 2
        }
    }

    /**
     * The first input whose country code is known wins. Inputs with no code, or with a code not in
     * the list, are skipped.
     */
    fun getCountryFromInput(inputs: List<Input>): Country? =
        inputs.firstNotNullOfOrNull { getCountryByCode(it.inputData?.countryCode) }

    /**
     * A null code, or a code not in the list, gives null.
     */
    fun getCountryByCode(code: String?): Country? = countries.firstOrNull { it.code == code }

    /**
     * The country of the user's locale, or the first known one.
     */
    fun getDefaultFirstCountry(): Country? =
        getCountryByCode(Locale.getDefault().country) ?: countries.firstOrNull()

    /**
     * US and Canadian documents other than passports are issued by a state or province.
     */
    fun shouldShowSelectRegion(countryCode: String, doc: Document): Boolean =
        countryCode in REGION_COUNTRIES && doc.id != Document.PASSPORT

    private companion object {
        val REGION_COUNTRIES = setOf("US", "CA")
    }
}
