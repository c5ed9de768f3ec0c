package com.bravirex.sdk_components.feature_data.document.domain.model

/**
 * The US states and DC, by their two-letter code; [codeFromTitle] gives a title's code, or null.
 */
internal enum class State(val title: String) {
    /**
     * Each constant's name is the code that codeFromTitle returns, so renaming a constant changes
     * the output.
     */
    AL("Alabama"), AK("Alaska"), AZ("Arizona"), AR("Arkansas"), CA("California"), CO("Colorado"),
    CT("Connecticut"), DE("Delaware"), DC("District of Columbia"), FL("Florida"), GA("Georgia"),
    HI("Hawaii"), ID("Idaho"), IL("Illinois"), IN("Indiana"), IA("Iowa"), KS("Kansas"),
    KY("Kentucky"), LA("Louisiana"), ME("Maine"), MD("Maryland"), MA("Massachusetts"),
    MI("Michigan"), MN("Minnesota"), MS("Mississippi"), MO("Missouri"), MT("Montana"),
    NE("Nebraska"), NV("Nevada"), NH("New Hampshire"), NJ("New Jersey"), NM("New Mexico"),
    NY("New York"), NC("North Carolina"), ND("North Dakota"), OH("Ohio"), OK("Oklahoma"),
    OR("Oregon"), PA("Pennsylvania"), RI("Rhode Island"), SC("South Carolina"),
    SD("South Dakota"), TN("Tennessee"), TX("Texas"), UT("Utah"), VT("Vermont"), VA("Virginia"),
    WA("Washington"), WV("West Virginia"), WI("Wisconsin"), WY("Wyoming");

    companion object {
        /**
         * Exact, case-sensitive match: "New York" gives "NY"; "new york", an unknown title or null
         * gives null.
         */
        fun codeFromTitle(title: String?): String? = values().firstOrNull { it.title == title }?.name
    }
}

/**
 * The Canadian provinces and territories, by their two-letter code, as [State].
 */
internal enum class Province(val title: String) {
    /**
     * The names are the returned codes, as in State.
     */
    AB("Alberta"), BC("British Columbia"), MB("Manitoba"), NB("New Brunswick"),
    NL("Newfoundland and Labrador"), NS("Nova Scotia"), NT("Northwest Territories"), NU("Nunavut"),
    ON("Ontario"), PE("Prince Edward Island"), QC("Quebec"), SK("Saskatchewan"), YT("Yukon");

    companion object {
        /**
         * "Quebec" gives "QC"; any other spelling, or null, gives null.
         */
        fun codeFromTitle(title: String?): String? = values().firstOrNull { it.title == title }?.name
    }
}
