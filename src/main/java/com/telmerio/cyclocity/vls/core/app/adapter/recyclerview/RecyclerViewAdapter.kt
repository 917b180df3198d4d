/*
 * Keeps its own sorted copy of the items and sets each row's activated state and click handler
 * before the holder's bind runs. setItems sorts, drops the selection and redraws everything. A
 * click reads the holder's current position, selects it in SINGLE mode, then calls the listener.
 */
package com.telmerio.cyclocity.vls.core.app.adapter.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items of type [T], kept in the order of [compareItems]. A click on a row tells the
 * item click listener and, in [SelectionMode.SINGLE], selects the row (shown as activated).
 */
abstract class RecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerViewAdapter<T>.ViewHolder>() {

    private val items = ArrayList<T>()
    private var onItemClickListener: ((View, T, Int) -> Unit)? = null
    private var selectionMode = SelectionMode.NONE
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Null when nothing is selected, since getOrNull gives null for NO_POSITION (-1).
     */
    val selectedItem: T?
        get() = items.getOrNull(selectedPosition)

    fun setItems(items: List<T>) {
        this.items.clear()
        // The sort is stable, so with the default compareItems of 0 the given order is kept.
        this.items.addAll(items.sortedWith(Comparator { lhs, rhs -> compareItems(lhs, rhs) }))
        // Old positions no longer match the new list, so the selection is dropped.
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /** The order of the items; 0 keeps the given order. */
    open fun compareItems(lhs: T, rhs: T): Int = 0

    fun getItem(position: Int): T = items[position]

    fun getDataCount(): Int = items.size

    fun setOnItemClickListener(listener: (view: View, item: T, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setSelectionMode(selectionMode: SelectionMode) {
        this.selectionMode = selectionMode
    }

    fun hasSelection(): Boolean = selectedPosition != RecyclerView.NO_POSITION

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        onCreateItemViewHolder(parent, viewType)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set on every bind so that a recycled view does not keep another row's activated look.
        holder.itemView.isActivated = position == selectedPosition
        holder.itemView.setOnClickListener { view ->
            val clicked = holder.bindingAdapterPosition
            // A click that comes while the row has no position, as during removal, is ignored.
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode == SelectionMode.SINGLE) select(clicked)
            onItemClickListener?.invoke(view, items[clicked], clicked)
        }
        holder.bind(items[position], position)
    }

    /**
     * Rebinds only the old and new rows: moving the selection from 2 to 5 notifies rows 2 and 5.
     */
    private fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: T, position: Int) {}
    }
}
