/*
 * Fills the help layout from the launching intent: the trip's start date with day, month, year and
 * time, and the departure and arrival station names. Each station line is hidden when its extra is
 * missing.
 */
package com.telmerio.vls.app.faqs

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityFaqsBinding
import extensions.tripExtra
import extras.EXTRA_TRIP_ARRIVAL_STATION
import extras.EXTRA_TRIP_DEPARTURE_STATION
import formatting.PriceFormatter
import views.setVisible

/**
 * The help about a trip: shows the trip and the station names that the trip screen hands over.
 */
class FaqsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFaqsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)

        // The cast fails if the intent carries no Trip, so every launcher of this screen must put
        // one in.
        val trip = intent.tripExtra() as Trip
        // A trip without a start date shows the text with an empty date rather than failing.
        binding.faqsTrip.text = getString(
            R.string.faqs_trip,
            trip.startDate?.let { PriceFormatter.DateFormatHelper.formatDate(it, "dd.MM.yyyy HH'h'mm") }.orEmpty()
        )
        val departure = intent.getStringExtra(EXTRA_TRIP_DEPARTURE_STATION)
        binding.faqsDepartureStation.text = getString(R.string.faqs_departure_station, departure)
        // The text is formatted even when the extra is missing; hiding the view keeps that text
        // from showing.
        binding.faqsDepartureStation.setVisible(departure != null)
        val arrival = intent.getStringExtra(EXTRA_TRIP_ARRIVAL_STATION)
        binding.faqsArrivalStation.text = getString(R.string.faqs_arrival_station, arrival)
        binding.faqsArrivalStation.setVisible(arrival != null)
    }
}
