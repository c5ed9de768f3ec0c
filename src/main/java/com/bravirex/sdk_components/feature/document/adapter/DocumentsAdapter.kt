/*
 * Shows a list of documents in a RecyclerView, each row with a title and either a round icon or a
 * radio button, and passes the tapped document to the callback given to the constructor. Lists
 * arrive through ListAdapter's submitList, DiffCallback matches old and new items, and
 * onBindViewHolder fills each row. Whether rows show radio buttons or icons depends on the whole
 * current list, not on the row's own item.
 */
package com.bravirex.sdk_components.feature.document.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.feature.document.fragment.getDocRoundIcon
import com.bravirex.sdk_components.feature.document.fragment.getDocTitle

internal class DocumentsAdapter(
    private val itemClickListener: (Document) -> Unit
) : ListAdapter<Document, DocumentsAdapter.DocumentViewHolder>(DiffCallback()) {

    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.metamap_item_document, parent, false)
        )

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            getDocTitle(holder.itemView.context, getItem(position))

        /**
         * The whole list is scanned on each bind, so if any NationalId has a subtype title, every
         * row shows a radio button and hides its icon; otherwise every row shows its icon.
         */
        if (isListHaveSubtype()) {
            holder.itemView.findViewById<RadioButton>(R.id.rbItem).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<RadioButton>(R.id.rbItem).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
            loadImageResource(holder.itemView.findViewById(R.id.ivIcon), getDocRoundIcon(getItem(position)))
        }
        /**
         * The click reports the item at the position this row had when it was bound.
         */
        holder.itemView.setOnClickListener { itemClickListener(getItem(position)) }
    }

    /**
     * Returns true at the first NationalId whose documentSubtypeTitle is non-null; an empty list,
     * or one with no such NationalId, gives false.
     */
    private fun isListHaveSubtype(): Boolean {
        currentList.forEach { document ->
            if (document is NationalId) {
                if (document.documentSubtypeTitle != null) {
                    return true
                }
            }
        }
        return false
    }

    internal class DiffCallback : DiffUtil.ItemCallback<Document>() {

        /**
         * Items match when their ids are equal and, only if both are NationalId, their subtype ids
         * are also equal; two NationalIds with the same id but different subtypes count as
         * different rows.
         */
        override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean {
            val isEqualSubtype = if (oldItem is NationalId && newItem is NationalId) {
                oldItem.documentSubtypeId == newItem.documentSubtypeId
            } else true
            return oldItem.id == newItem.id && isEqualSubtype
        }

        /**
         * Returning false makes DiffUtil report every matched item as changed, so each one is
         * rebound whenever a new list is submitted.
         */
        override fun areContentsTheSame(oldItem: Document, newItem: Document): Boolean = false
    }
}
