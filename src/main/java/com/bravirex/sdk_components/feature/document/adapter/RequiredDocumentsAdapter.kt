/*
 * Lays out required document steps as rows of one or two documents, drawing "or" labels between
 * alternatives of the same group and a divider between groups. The rows are built lazily, once,
 * from the constructor's list. isInSameGroup chooses between pooling all documents together and
 * keeping each step's group. onBindViewHolder looks at the first document of the next row to
 * choose between an "or" and a divider below the current row.
 */
package com.bravirex.sdk_components.feature.document.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.databinding.MetamapItemRequiredDocumentsBinding
import com.bravirex.sdk_components.common.models.clean.RequiredDocument
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.feature.document.fragment.getDocRoundIcon
import com.bravirex.sdk_components.feature.document.fragment.getDocTitle

internal class RequiredDocumentsAdapter(
    private val documents: List<DocumentVerificationStep>
) : RecyclerView.Adapter<RequiredDocumentsAdapter.RequiredDocumentsViewHolder>() {

    /**
     * True when every step accepts exactly one document, and also for an empty list; then all
     * documents are pooled under key 0 and no "or" label or divider is shown.
     */
    private val isInSameGroup: Boolean by lazy {
        documents.map { it.acceptableDocuments }.all { it.size == 1 }
    }

    /**
     * Replaced on every onCreateViewHolder; binding reads each holder's own binding instead.
     */
    private lateinit var binding: MetamapItemRequiredDocumentsBinding
    /**
     * Example with pooled steps [A], [B], [C]: rows [A,B] and [C], all with key 0. With one step
     * of group 3 accepting [A,B,C]: rows [A,B] and [C], both with key 3.
     */
    private val requiredDocumentsItems: List<List<RequiredDocument>> by lazy {
        buildList {
            if (isInSameGroup) {
                addAll(
                    documents
                        .flatMap { it.acceptableDocuments }
                        .map { RequiredDocument(key = 0, doc = it) }
                        .chunked(MAX_ITEM_IN_ROW)
                )
            } else {
                documents.forEach {  step ->
                    val documents = step.acceptableDocuments.map { RequiredDocument(key = step.group, doc = it) }
                    when {
                        documents.size <= MAX_ITEM_IN_ROW -> {
                            add(documents)
                        }
                        else -> {
                            // Only a step's first row holds two documents; each further document
                            // gets its own one-item row, e.g. [A,B,C,D] gives [A,B], [C], [D].
                            add(documents.take(MAX_ITEM_IN_ROW))
                            documents.drop(MAX_ITEM_IN_ROW).forEach {
                                add(listOf(it))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return requiredDocumentsItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequiredDocumentsViewHolder {
        binding = MetamapItemRequiredDocumentsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RequiredDocumentsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RequiredDocumentsViewHolder, position: Int) {
        val docs = requiredDocumentsItems[position]
        val currentFirstDocument = docs.first()
        // Null for the last row, which hides both the bottom "or" and the divider.
        val nextFirstDocument = requiredDocumentsItems.getOrNull(position + 1)?.first()
        // Row sizes are only ever 1 or 2, as built above.
        val isSecondItemVisible = docs.size == MAX_ITEM_IN_ROW
        holder.binding.apply {
            // first row
            clSecondItemContainer.isVisible = isSecondItemVisible
            tvFirstItemOr.isVisible = isSecondItemVisible && !isInSameGroup
            tvFirstDocumentType.text = getDocTitle(holder.itemView.context, currentFirstDocument.doc)
            ivFirstDocument.setImageResource(getDocRoundIcon(currentFirstDocument.doc))

            // second row
            if (docs.size == MIN_ITEM_IN_ROW) {
                // A one-item row gets an "or" beneath it when the next row continues the same
                // group, and a divider when the next row starts another group.
                val isNextGroupSameAsCurrent = nextFirstDocument?.key == currentFirstDocument.key
                tvSecondItemOr.isVisible = false
                tvBottomOr.isVisible = isNextGroupSameAsCurrent && !isInSameGroup
                clDivider.isVisible = !isNextGroupSameAsCurrent && nextFirstDocument != null && !isInSameGroup
            } else if (isSecondItemVisible) {
                val secondDocument = docs[MIN_ITEM_IN_ROW]
                tvSecondDocumentType.text = getDocTitle(holder.itemView.context, secondDocument.doc)
                ivSecondDocument.setImageResource(getDocRoundIcon(secondDocument.doc))

                // In a two-item row the "or" after the pair sits by the second item, comparing its
                // group with the next row.
                val isNextGroupSameAsCurrent = nextFirstDocument?.key == secondDocument.key
                tvSecondItemOr.isVisible = isNextGroupSameAsCurrent && !isInSameGroup
                tvBottomOr.isVisible = false
                clDivider.isVisible = !isNextGroupSameAsCurrent && nextFirstDocument != null && !isInSameGroup
            }
        }
    }

    class RequiredDocumentsViewHolder(val binding: MetamapItemRequiredDocumentsBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Also serves as the index of the second document in a row.
         */
        private const val MIN_ITEM_IN_ROW = 1
        private const val MAX_ITEM_IN_ROW = 2
    }
}
