/*
 * Binds each business hour entry to a row and keeps the order that setItems received, since
 * compareItems is not overridden.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.domain.model.shops.BusinessHour
import com.telmerio.vls.databinding.ItemBusinessHourBinding
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * One row per day: the day's name in the device language and its opening hours.
 */
class BusinessHourAdapter : RecyclerViewAdapter<BusinessHour>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter<BusinessHour>.ViewHolder =
        BusinessHourViewHolder(ItemBusinessHourBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class BusinessHourViewHolder(private val binding: ItemBusinessHourBinding) : ViewHolder(binding.root) {

        override fun bind(item: BusinessHour, position: Int) {
            // The name uses the default locale at bind time, so a language change shows on the
            // next bind.
            binding.dayText.text = item.day.getDisplayName(TextStyle.FULL, Locale.getDefault())
            // Opening and closing are shown by their string forms, joined by an en dash.
            binding.hoursText.text = "${item.opening} – ${item.closing}"
        }
    }
}
