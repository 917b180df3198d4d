/*
 * Keeps the current sale list and rebinds every row whenever setItems replaces it. Each row
 * inflates the platform's two-line list item, and SaleHolder caches its first and second text
 * views for the label and the price.
 */
package com.telmerio.vls.app.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.domain.model.invoices.Sale
import formatting.PriceFormatter

/**
 * The sales of a transaction: a label and its price on each row.
 */
class SalesAdapter : RecyclerView.Adapter<SalesAdapter.SaleHolder>() {

    private var sales: List<Sale> = emptyList()

    fun setItems(items: List<Sale>) {
        sales = items
        // No item diff is computed, so every visible row is rebound on any change, including when
        // an empty list is set.
        notifyDataSetChanged()
    }

    override fun getItemCount() = sales.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SaleHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: SaleHolder, position: Int) {
        holder.label.text = sales[position].label
        // The price text comes from PriceFormatter.DateFormatHelper.formatPrice; its format is
        // decided there.
        holder.price.text = PriceFormatter.DateFormatHelper.formatPrice(sales[position].price)
    }

    class SaleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(android.R.id.text1)
        val price: TextView = view.findViewById(android.R.id.text2)
    }
}
