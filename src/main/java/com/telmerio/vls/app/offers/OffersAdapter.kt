/*
 * Shows offers as rows of name, formatted price and description; setItems replaces the whole list
 * and redraws every row.
 */
package com.telmerio.vls.app.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.vls.databinding.ItemOfferBinding
import formatting.PriceFormatter

class OffersAdapter : RecyclerView.Adapter<OffersAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<Offer> = emptyList()

    fun setItems(items: List<Offer>) {
        this.items = items
        // Redraws all rows, since no diff is made between the old and the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = items[position]
        with(holder.binding) {
            name.text = offer.name
            // The price goes through the shared price formatter rather than being shown raw.
            price.text = PriceFormatter.DateFormatHelper.formatPrice(offer.price)
            description.text = offer.description
        }
    }

    class ViewHolder(val binding: ItemOfferBinding) : RecyclerView.ViewHolder(binding.root)
}
