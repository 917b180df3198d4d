/*
 * Keeps one item per supported statistics type, in the enum's declared order, and rebinds every
 * row after each change. setSupportedTypes has to come first, because updateStatistics only fills
 * values into the items that already exist. The selection is stored as a type, so rebuilding items
 * with new values keeps it.
 */
package com.telmerio.vls.app.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import com.telmerio.vls.databinding.ItemStatisticsButtonBinding

/**
 * One button per statistics type that the contract enables, showing the period's total; a click
 * selects the button.
 */
class StatisticsButtonAdapter : RecyclerView.Adapter<StatisticsButtonAdapter.ViewHolder>() {

    private var items: List<StatisticsItem> = emptyList()
    private var loading = false
    /**
     * Receives the clicked row's view, its item and its position.
     */
    private var onClick: ((View, StatisticsItem, Int) -> Unit)? = null

    /**
     * Stored as a type rather than a position, so updateStatistics, which replaces every item,
     * keeps the selection.
     */
    var selectedType: StatisticsItem.Type? = null
        private set

    /** [types] are names of [Statistics.Type]. */
    fun setSupportedTypes(types: List<String>) {
        // The enum order decides the button order, not the order of the given names; unknown names
        // are dropped and repeated names add no second button.
        items = StatisticsItem.Type.values().filter { it.statisticsType.name in types }.map { StatisticsItem(it) }
        notifyDataSetChanged()
    }

    fun selectItem(predicate: (StatisticsItem) -> Boolean) {
        // When no item matches, the selection is cleared.
        selectedType = items.firstOrNull(predicate)?.type
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (View, StatisticsItem, Int) -> Unit) {
        onClick = listener
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    /** null clears the totals. */
    fun updateStatistics(statistics: List<Statistics>?) {
        // When several statistics share a type the last one wins; a type with none gets null,
        // which is shown as "-".
        items = items.map { item -> item.copy(value = statistics?.lastOrNull { it.type == item.type.statisticsType }?.total) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemStatisticsButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            root.isSelected = item.type == selectedType
            label.text = item.type.label
            // While loading, every row shows an ellipsis whatever its value.
            value.text = if (loading) "…" else item.value?.toString() ?: "-"
            // The selection is changed before the listener runs, so the listener already sees the
            // new selectedType.
            root.setOnClickListener { view ->
                selectedType = item.type
                notifyDataSetChanged()
                onClick?.invoke(view, item, position)
            }
        }
    }

    class ViewHolder(val binding: ItemStatisticsButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
