package com.bravirex.sdk_components.feature_data.document.domain.model

import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.core.utils.SerializableCreator
import com.bravirex.sdk_components.core.utils.SerializableParcelable

/**
 * A photographed page on its way to the server: the page, its step's group, the photo's file and
 * the file its preview is shown from.
 */
internal data class DocPageStep<T : Document>(
    val docPage: DocPage<T>,
    val group: Int,
    val filePath: String,
    val previewPath: String,
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocPageStep<*>> = SerializableCreator()
    }
}
