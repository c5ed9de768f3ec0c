package com.bravirex.sdk_components.common.mappers

import android.content.Context
import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenData

/**
 * The error screen of an error: its known look, with the server's message where it gave one.
 */
internal fun ErrorType.toErrorScreenData(context: Context): ErrorScreenData {
    // Title, icon and button always come from the id; the server's message replaces only the
    // subtitle.
    val error = MediaVerificationError.byId(id)
    return ErrorScreenData(
        icon = error.iconId,
        title = context.getString(error.title),
        subtitle = message ?: context.getString(error.subtitle),
        actionBtnTitle = context.getString(error.primaryButtonLabel),
        originType = this,
    )
}
