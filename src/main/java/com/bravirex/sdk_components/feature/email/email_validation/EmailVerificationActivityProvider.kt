/*
 * Returns the fragment's host activity; requireActivity throws IllegalStateException if the
 * fragment is not attached when invoked.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class EmailVerificationActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
