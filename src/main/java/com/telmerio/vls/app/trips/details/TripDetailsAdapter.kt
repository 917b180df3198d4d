/*
 * Lists trip info rows, each with an icon, a label, an optional value and an optional info icon.
 * Items are compared by id, and the same id serves as the stable item id. Each row is inflated
 * into a TripDetailsViewHolder, which binds one TripInfo.
 */
package com.telmerio.vls.app.trips.details

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.vls.databinding.TripDetailInfosItemBinding
import views.setVisible

class TripDetailsAdapter : RecyclerViewAdapter<TripInfo>() {

    override fun compareItems(lhs: TripInfo, rhs: TripInfo): Int {
        // Compares ids ascending; ids 2 and 5 give a negative result.
        return lhs.id.compareTo(rhs.id)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter<TripInfo>.ViewHolder {
        val binding = TripDetailInfosItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TripDetailsViewHolder(binding)
    }

    /**
     * Inner so it can extend the outer adapter's ViewHolder.
     */
    inner class TripDetailsViewHolder(private val binding: TripDetailInfosItemBinding) : ViewHolder(binding.root) {

        override fun bind(item: TripInfo, position: Int) {
            binding.iconImageView.setImageResource(item.icon)
            binding.labelTextView.setText(item.label)
            // The value is hidden when it is null or empty; "12 km" shows it.
            binding.valueTextView.setVisible(!TextUtils.isEmpty(item.value))
            binding.valueTextView.text = item.value
            // Compared with true so that a null showInfo hides the icon.
            binding.iconInfoImageView.setVisible(item.showInfo == true)
        }
    }
}
