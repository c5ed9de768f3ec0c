package com.bravirex.sdk_components.common.managers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language a host app fixes for the SDK, by its language tag ("es", "pt-BR").
 */
internal object LocaleManager {
    fun setNewLocale(context: Context, language: String) {
        // The tag uses hyphens, as in "pt-BR".
        val locale = Locale.forLanguageTag(language)
        // The default locale is process-wide, so it also changes formatting in the host app.
        Locale.setDefault(locale)
        val resources = context.resources
        // A copy is changed, so the live configuration changes only through updateConfiguration.
        val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
