/*
 * Lists the signed-in account's trips: the presenter is attached in onCreate, asked for the trips
 * in initContent, and then reports back through showLoading, showTrips or showError, which all act
 * on the loading bar. Each row shows the trip's start time on its first line and the station name
 * with the price after discount on its second. A tap on a row opens TripActivity with that trip.
 */
package com.telmerio.vls.app.trips

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.trips.details.TripActivity
import com.telmerio.vls.databinding.ActivityTripsBinding
import extras.setTripItem
import formatting.PriceFormatter
import javax.inject.Inject

/**
 * The signed-in account's trips; picking one opens its details.
 */
class TripsActivity : BaseActivity(), TripsView {

    @Inject
    lateinit var presenter: TripsPresenter

    private lateinit var binding: ActivityTripsBinding
    private val tripsAdapter = TripsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)

        tripsAdapter.setOnItemClickListener { _, trip, _ ->
            startActivity(Intent(this, TripActivity::class.java).setTripItem(trip))
        }
        binding.tripsList.adapter = tripsAdapter
        attachPresenter(presenter, this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        presenter.onViewReady()
    }

    override fun showLoading() = binding.loadingBar.show()

    override fun showTrips(trips: List<Trip>) {
        tripsAdapter.setItems(trips)
        // An empty result puts a message on the loading bar instead of hiding it.
        if (trips.isEmpty()) binding.loadingBar.showMessage(getString(R.string.trips_empty))
        else binding.loadingBar.hide()
    }

    override fun showError(error: Throwable) = binding.loadingBar.showError(error)

    class TripsAdapter : RecyclerViewAdapter<Trip>() {

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            TripViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        inner class TripViewHolder(view: View) : ViewHolder(view) {
            override fun bind(item: Trip, position: Int) {
                // A trip without a start date leaves the first line empty; the quoted h is a
                // literal, giving times such as 14h05.
                itemView.findViewById<TextView>(android.R.id.text1)?.text =
                    item.startDate?.let { PriceFormatter.DateFormatHelper.formatDate(it, "dd.MM.yyyy HH'h'mm") }
                // listOfNotNull drops a missing station name or price; example: price 2.0 with
                // discount 0.5 shows the formatted 1.5, and a null discount counts as 0.
                itemView.findViewById<TextView>(android.R.id.text2)?.text =
                    listOfNotNull(item.stationName, PriceFormatter.DateFormatHelper.formatPrice(item.price - (item.discount ?: 0.0)))
                        .joinToString(" · ")
            }
        }
    }
}
