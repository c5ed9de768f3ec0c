/*
 * Shows a picker dialog over a list passed as an ArrayList under ARG_ITEMS. The base class puts a
 * search field above a ListView and keeps the filtered items in shown, in step with the adapter's
 * labels. A tap hands the item to onPicked and then dismisses the dialog. The Country and String
 * subclasses each supply a label and forward the pick to a parent fragment that implements their
 * SearchableItem interface.
 */
package com.bravirex.sdk_components.featue_common.ui.searchable_dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import java.io.Serializable

/**
 * A list to pick one item from, under a search field that keeps the items whose label holds the
 * text typed; the pick goes to the parent fragment.
 */
internal abstract class SearchableDialog<T : Serializable>(private val label: (T) -> String) : DialogFragment() {

    protected abstract fun onPicked(item: T)

    /**
     * Call this after the arguments are set, as newInstance does, and before the dialog is
     * created; otherwise requireArguments throws or the title is never read.
     */
    fun setTitle(title: String) = requireArguments().putString(ARG_TITLE, title)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST")
        val items = requireArguments().getSerializable(ARG_ITEMS) as ArrayList<T>
        // shown and the adapter's labels stay in the same order, so a tapped list position indexes
        // shown directly.
        var shown: List<T> = items
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map(label))
        val list = ListView(requireContext()).apply {
            id = android.R.id.list
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ ->
                onPicked(shown[position])
                dismiss()
            }
        }
        val search = EditText(requireContext()).apply {
            setHint(R.string.metamap_label_search)
            // Each change filters the full list again, so deleting text brings items back. For
            // example, typing "ger" keeps Germany, Algeria and Nigeria, ignoring case.
            doAfterTextChanged { text ->
                shown = items.filter { label(it).contains(text.toString(), ignoreCase = true) }
                adapter.clear()
                adapter.addAll(shown.map(label))
            }
        }
        return Dialog(requireContext()).apply {
            setTitle(requireArguments().getString(ARG_TITLE))
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(search)
                addView(list)
            })
        }
    }

    companion object {
        const val ARG_ITEMS = "ARG_ITEMS"
        private const val ARG_TITLE = "ARG_TITLE"
    }
}

internal class SearchableCountryDialog : SearchableDialog<Country>(Country::name) {

    interface SearchableItem {
        fun onSearchableItemClicked(item: Country)
    }

    /**
     * The parent fragment must implement SearchableItem, or the cast throws when an item is
     * picked.
     */
    override fun onPicked(item: Country) = (parentFragment as SearchableItem).onSearchableItemClicked(item)

    companion object {
        fun newInstance(items: ArrayList<Country>) =
            SearchableCountryDialog().apply { arguments = bundleOf(ARG_ITEMS to items) }
    }
}

internal class SearchableStringDialog : SearchableDialog<String>({ it }) {

    interface SearchableItem {
        fun onSearchableItemClicked(item: String)
    }

    override fun onPicked(item: String) = (parentFragment as SearchableItem).onSearchableItemClicked(item)

    companion object {
        fun newInstance(items: ArrayList<String>) =
            SearchableStringDialog().apply { arguments = bundleOf(ARG_ITEMS to items) }
    }
}
