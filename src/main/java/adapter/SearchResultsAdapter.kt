/*
 * Fills one search-result row per item: stations get a formatted name, a number and a star, and
 * places get their name and address. Favourite ids are held beside the items and checked at bind
 * time, so changing them redraws every row. addItems copies the current items, appends the new
 * ones and goes through setItems, which also clears any selection.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.map.Searchable
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.vls.databinding.ItemSearchResultBinding
import contracts.Contract
import formatting.PriceFormatter.DateFormatHelper
import views.setVisible

/**
 * The stations and places that a map search found, in the order they were added. Favourite
 * stations are starred; station numbers show as the contract says.
 */
class SearchResultsAdapter(
    private val displaySettings: Contract.DisplaySettings,
    context: Context
) : RecyclerViewAdapter<Searchable>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Empty until setFavoriteStations is called, so no station is starred before then.
     */
    private var favoriteStations: List<Long> = emptyList()

    fun setFavoriteStations(ids: List<Long>) {
        favoriteStations = ids
        // Any row's star may change, so every row is rebound.
        notifyDataSetChanged()
    }

    /** Appends [items] after the ones already shown. */
    fun addItems(items: List<Searchable>) = setItems(List(getDataCount()) { getItem(it) } + items)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ResultViewHolder(ItemSearchResultBinding.inflate(inflater, parent, false))

    inner class ResultViewHolder(private val binding: ItemSearchResultBinding) : ViewHolder(binding.root) {
        override fun bind(item: Searchable, position: Int) {
            when (item) {
                is OpenDataStation -> {
                    binding.title.text = DateFormatHelper.formatStationName(item.name)
                    binding.subtitle.text = DateFormatHelper.formatStationNumber(item.name, item.number)
                    // Hidden, not emptied, when the contract's display settings hide station
                    // numbers.
                    binding.subtitle.setVisible(displaySettings.isStationNumberVisible)
                    binding.favorite.setVisible(item.id in favoriteStations)
                }
                is GooglePlace -> {
                    binding.title.text = item.name
                    binding.subtitle.text = item.address
                    binding.subtitle.setVisible(item.address != null)
                    // Always hidden for places, which also clears a star left on a recycled
                    // station row.
                    binding.favorite.setVisible(false)
                }
            }
        }
    }
}
