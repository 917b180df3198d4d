/*
 * Lists the bookmarked stations of the signed-in account. The presenter loads them at each start
 * and reports through the FavoritesView callbacks, which drive the loading bar. Deletion is done
 * by position: the presenter confirms it, and this screen then drops that row from its own copy of
 * the list.
 */
package com.telmerio.vls.app.account.favorite

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.station.StationActivity
import com.telmerio.vls.databinding.ActivityFavoriteStationsBinding
import com.telmerio.vls.databinding.ItemFavoriteStationBinding
import formatting.PriceFormatter
import javax.inject.Inject
import ti.openDataStation

/**
 * The signed-in account's bookmarked stations; a row opens its station, its button drops the
 * bookmark.
 */
class FavoritesStationsActivity : BaseActivity(), FavoritesView {

    /**
     * Attached to this activity in onCreate before the first load.
     */
    @Inject
    lateinit var presenter: FavoritesPresenter
    private lateinit var binding: ActivityFavoriteStationsBinding
    /**
     * An inner class, so its rows reach presenter, getString and layoutInflater.
     */
    private val adapter = StationsAdapter()
    /**
     * A mutable copy of what is shown, so a deleted row can be removed by its position.
     */
    private var stations = mutableListOf<OpenDataStation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteStationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
        // Attached before the list is wired, so later callbacks find the presenter in place.
        attachPresenter(presenter, this)
        binding.stationsList.adapter = adapter
        // The station is passed on through the intent's openDataStation extra.
        adapter.setOnItemClickListener { _, station, _ ->
            startActivity(Intent(this, StationActivity::class.java).also { it.openDataStation = station })
        }
    }

    /** Loaded at each start, since the station screen may change the bookmarks. */
    override fun onStart() {
        super.onStart()
        presenter.loadFavorites()
    }

    override fun showLoading() = binding.loadingBar.show()

    /**
     * Also used to redraw after a delete, so an emptied list shows the empty message.
     */
    override fun showStations(stations: List<OpenDataStation>) {
        // Copied, because onStationDeleted changes this list in place.
        this.stations = stations.toMutableList()
        adapter.setItems(stations)
        // The loading bar doubles as the empty state; e.g. zero stations show favorites_empty,
        // while any station hides the bar.
        if (stations.isEmpty()) binding.loadingBar.showMessage(getString(R.string.favorites_empty)) else binding.loadingBar.hide()
    }

    /**
     * The error takes the loading bar's place in the list area.
     */
    override fun onLoadError(throwable: Throwable) = binding.loadingBar.showError(throwable)

    /**
     * A delete reuses the loading bar's spinner.
     */
    override fun showDeleteProgress() = binding.loadingBar.show()

    /**
     * Expects the position that was sent with deleteStationBookmark.
     */
    override fun onStationDeleted(position: Int) {
        stations.removeAt(position)
        showStations(stations)
    }

    /**
     * Hides the loading bar after a delete, whatever onStationDeleted showed there.
     */
    override fun onDeleteFinished() = binding.loadingBar.hide()

    override fun onDeleteError(throwable: Throwable) {
        binding.loadingBar.hide()
        // Unlike a load error, a delete error is reported through showFailure and not in the bar.
        showFailure(throwable)
    }

    private inner class StationsAdapter : RecyclerViewAdapter<OpenDataStation>() {

        /**
         * Every row uses the same favourite-station layout, whatever its view type.
         */
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter<OpenDataStation>.ViewHolder =
            StationViewHolder(ItemFavoriteStationBinding.inflate(layoutInflater, parent, false))

        inner class StationViewHolder(private val row: ItemFavoriteStationBinding) : ViewHolder(row.root) {
            override fun bind(item: OpenDataStation, position: Int) {
                // The title is built from station_title with the formatted number and name.
                row.nameText.text = getString(
                    R.string.station_title,
                    PriceFormatter.DateFormatHelper.formatStationNumber(item.name, item.number),
                    PriceFormatter.DateFormatHelper.formatStationName(item.name)
                )
                // Sends the position of this bind, which the activity later uses to remove the
                // row.
                row.deleteButton.setOnClickListener { presenter.deleteStationBookmark(item.id, position) }
            }
        }
    }
}
