package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import com.bravirex.sdk_components.core.utils.SerializableCreator
import com.bravirex.sdk_components.core.utils.SerializableParcelable

/**
 * A document the user may photograph, by its type id ("passport", "national-id",
 * "driving-license", "proof-of-residency"); the user's picks of country and region go with it.
 */
internal open class Document(
    val id: String,
    var country: Country? = null,
    var region: String? = null,
) : SerializableParcelable {

    /**
     * Only national ids and driving licenses need both sides. A passport, proof of residency or
     * any unknown id needs one.
     */
    val bothSidesNeeded: Boolean
        get() = id in TWO_SIDED

    companion object {
        const val PASSPORT = "passport"
        const val NATIONAL_ID = "national-id"
        const val DRIVING_LICENSE = "driving-license"
        const val PROOF_OF_RESIDENCY = "proof-of-residency"
        private val TWO_SIDED = setOf(NATIONAL_ID, DRIVING_LICENSE)

        /**
         * Subclasses such as NationalId share this creator. The object is read back whole, so its
         * real class is kept.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = SerializableCreator()

        /**
         * Only "national-id" becomes a NationalId, with no subtype. Every other id, known or not,
         * gives a plain Document.
         */
        fun of(id: String): Document = if (id == NATIONAL_ID) NationalId() else Document(id)
    }
}

/**
 * A national id card; a flow may offer it in subtypes, each with its own title.
 */
internal class NationalId(
    val documentSubtypeId: String? = null,
    val documentSubtypeTitle: String? = null,
) : Document(NATIONAL_ID)

internal data class RequiredDocument(val key: Int, val doc: Document)
