package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.R

/**
 * What the user is shown for an error: icon, title, text, the button's label and what it does.
 * [responseCode] is the HTTP code of a server answer, null when there was none.
 */
internal data class MediaVerificationError(
    val id: String,
    @DrawableRes val iconId: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val primaryButtonLabel: Int,
    val verificationErrorAction: VerificationErrorAction,
    val responseCode: Int? = null,
) {
    /**
     * A null id is not in KNOWN either, so it also gets GENERIC.
     */
    companion object {
        /**
         * The fallback for any id not in KNOWN: a server error with a retry button. Every entry of
         * KNOWN copies it and changes only what differs, so none has a responseCode.
         */
        private val GENERIC = MediaVerificationError(
            "server", R.drawable.metamap_ic_error, R.string.metamap_label_something_went_wrong,
            R.string.metamap_error_server, R.string.metamap_label_try_again, VerificationErrorAction.RETRY
        )
        /**
         * The entries are keyed by id, and if an id were listed twice the last entry would win.
         * Only "client.unknown" and "flow.unknown" close the verification instead of retrying.
         */
        private val KNOWN = listOf(
            GENERIC.copy(id = "network", subtitle = R.string.metamap_error_network),
            GENERIC.copy(
                id = "client.unknown", subtitle = R.string.metamap_error_unknown_client,
                primaryButtonLabel = R.string.metamap_label_close, verificationErrorAction = VerificationErrorAction.CLOSE
            ),
            GENERIC.copy(
                id = "flow.unknown", subtitle = R.string.metamap_error_unknown_flow,
                primaryButtonLabel = R.string.metamap_label_close, verificationErrorAction = VerificationErrorAction.CLOSE
            ),
            GENERIC.copy(id = "phone.wrongCode", subtitle = R.string.metamap_error_wrong_code),
            GENERIC.copy(
                id = "document.unreadable", title = R.string.metamap_error_document_unreadable_title,
                subtitle = R.string.metamap_error_document_unreadable
            ),
        ).associateBy { it.id }

        /**
         * The error screen of a server error id; an unknown id gets the generic one.
         */
        fun byId(id: String?): MediaVerificationError = KNOWN[id] ?: GENERIC
    }
}

/**
 * The two things an error's button can do.
 */
internal enum class VerificationErrorAction { RETRY, CLOSE }
