/*
 * Returns the very fragment it was constructed with on every invoke.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.fragment.app.Fragment

internal class EmailVerificationFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
