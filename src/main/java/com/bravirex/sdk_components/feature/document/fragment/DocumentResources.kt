/*
 * Picks the title string and round icon for a document by its id; every id other than passport,
 * driving licence and proof of residency falls back to the national id entry. Each extension has a
 * plain-function twin that takes the same parameters. The JvmName annotations keep each pair from
 * clashing on one JVM signature.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.content.Context
import androidx.annotation.DrawableRes
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId

/**
 * The document's title for the user: a national id's subtype title when it has one.
 */
@JvmName("docTitle")
internal fun Context.getDocTitle(doc: Document): String =
    (doc as? NationalId)?.documentSubtypeTitle ?: getString(
        when (doc.id) {
            // A national id whose subtype title is null falls through to this lookup by id.
            Document.PASSPORT -> R.string.metamap_doc_passport
            Document.DRIVING_LICENSE -> R.string.metamap_doc_driving_license
            Document.PROOF_OF_RESIDENCY -> R.string.metamap_doc_proof_of_residency
            else -> R.string.metamap_doc_national_id
        }
    )

/**
 * Same result as the extension, for callers that pass the context as an argument.
 */
internal fun getDocTitle(context: Context, doc: Document): String = context.getDocTitle(doc)

@DrawableRes
@JvmName("docRoundIcon")
internal fun Document.getDocRoundIcon(): Int = when (id) {
    Document.PASSPORT -> R.drawable.metamap_ic_doc_passport
    Document.DRIVING_LICENSE -> R.drawable.metamap_ic_doc_driving_license
    Document.PROOF_OF_RESIDENCY -> R.drawable.metamap_ic_doc_proof_of_residency
    else -> R.drawable.metamap_ic_doc_national_id
}

/**
 * Same icon as the extension, for callers that pass the document as an argument.
 */
@DrawableRes
internal fun getDocRoundIcon(doc: Document): Int = doc.getDocRoundIcon()
