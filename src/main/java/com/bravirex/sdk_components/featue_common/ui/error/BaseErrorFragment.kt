/*
 * Builds error screens on the shared prefetch layout. A caller packs the icon, the texts and the
 * originating ErrorType into a Serializable ErrorScreenData and passes it through destination's
 * bundle. BaseErrorFragment reads it back and hands it to showMessage, which hides the progress
 * bar and shows the error group. The fragment's button pops back to the previous screen.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.navigation.MetamapDestination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import java.io.Serializable

/**
 * Tells the user what went wrong; its button goes back to the screen before, to try again.
 * It shows in the prefetch screen's layout, whose error views are the same.
 */
internal class BaseErrorFragment : BaseVerificationFragment(R.layout.metamap_fragment_data_prefetch) {

    override val screenName: String = "error"

    private val binding by viewBinding(MetamapFragmentDataPrefetchBinding::bind)

    /**
     * The arguments must hold ErrorScreenData under ARG_DATA, as destination stores it there, or
     * the cast fails on first use.
     */
    private val data by lazy { requireArguments().getSerializable(ARG_DATA) as ErrorScreenData }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // originType travels with the data but is not shown on screen.
        binding.showMessage(data.icon, data.title, data.subtitle, data.actionBtnTitle) { navigation.back() }
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"

        fun destination(data: ErrorScreenData) = MetamapDestination(R.id.toBaseError, bundleOf(ARG_DATA to data))
    }
}

/**
 * Shows a message in the prefetch layout's error views; the button runs [onAction].
 */
internal fun MetamapFragmentDataPrefetchBinding.showMessage(
    @DrawableRes icon: Int,
    title: CharSequence,
    message: CharSequence,
    buttonLabel: CharSequence,
    onAction: () -> Unit,
) {
    // Invisible rather than gone, so the spinner keeps its space and the layout does not shift.
    pbProgress.isInvisible = true
    grpErrorComponent.isVisible = true
    ivErrorImage.setImageResource(icon)
    tvErrorTitle.text = title
    tvErrorMessage.text = message
    btnActionPrimary.text = buttonLabel
    btnActionPrimary.setOnClickListener { onAction() }
}

/**
 * The texts are already resolved Strings, not resource ids, so the caller fixes the language when
 * it builds the data.
 */
internal data class ErrorScreenData(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String,
    val actionBtnTitle: String,
    val originType: ErrorType?,
) : Serializable

/**
 * Passes its arguments to ErrorScreenData unchanged, in the same order.
 */
internal fun prepareMediaProcessingErrorScreenData(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String,
    actionBtnTitle: String,
    originType: ErrorType?,
) = ErrorScreenData(icon, title, subtitle, actionBtnTitle, originType)
