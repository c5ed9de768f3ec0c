package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.bravirex.sdk_components.common.koin.SdkKoinComponent
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.koin.android.ext.android.inject

/**
 * A screen of the verification: it reaches the activity's navigation and the running
 * verification, and sets up the activity's top bar when its view is created.
 */
abstract class BaseVerificationFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId),
    SdkKoinComponent {

    /** The screen's name in analytics events. */
    abstract val screenName: String?

    internal val navigation: MetamapNavigation
        get() = (requireActivity() as VerificationActivity).navigation

    internal val verificationVm: VerificationVm by inject()

    internal val verificationFlow: VerificationFlow
        get() = verificationVm.verificationFlow

    /**
     * This is called each time a screen's view is created, so every screen sets the bar again
     * rather than keeping the last screen's look.
     */
    open fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.changeTheme(MetamapToolbar.Theme.DEFAULT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, once the view exists. The activity must be a VerificationActivity
        // or the cast throws.
        configureToolbar((requireActivity() as VerificationActivity).toolbar)
    }
}
