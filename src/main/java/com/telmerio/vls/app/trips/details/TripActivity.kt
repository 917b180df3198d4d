/*
 * Shows one trip in detail: its title, bike type, date, departure and arrival stations with times,
 * a two-tile info grid (travel time and optional rewards), the price, and a map with markers and a
 * route line or an anonymous placeholder. onCreate inflates the binding, builds the info adapter,
 * wires the views and attaches the presenter; initContent asks the presenter to load the trip, and
 * results come back through showTrip, showRoute, showRewardConfigurations and showTripDetails.
 * showTrip fills the views and hands both stations to showStations, which stores them and requests
 * the map asynchronously. onMapReady then draws from the stored departure, arrival and tripRoute.
 * createMarkerIcon records the largest marker size, and applyCameraPadding reads it to keep the
 * pins visible.
 */
package com.telmerio.vls.app.trips.details

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import spans.SpanHelper
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.app.map.model.MapItem
import com.telmerio.vls.app.trips.defects.TripDefectsFragment
import com.telmerio.vls.databinding.ActivityTripDetailBinding
import com.telmerio.vls.databinding.CustomMapPinBinding
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import behavior.AccountBehavior
import formatting.PriceFormatter
import extras.setTripArrivalStation
import extras.setTripDepartureStation
import extras.setTripItem
import views.setVisible
import extensions.toBitmap
import tripdefects.TripDefectsListener
import dialogs.RewardConfigurationsDialog
import dialogs.TripOfferPriceInformationsDialog
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil

/**
 * TripActivity display a detailed trip.
 * It extends [BaseActivity] and shows the stations, times, price and trip infos of a trip,
 * and the route on a map when the stations are known.
 */
class TripActivity : BaseActivity(),
    TripDetailsView,
    OnMapReadyCallback {

    /**
     * Its contract settings decide whether the rewards tile is added and what rewards flag the
     * price dialog receives.
     */
    @Inject
    lateinit var behavior: AccountBehavior

    /**
     * Receives the load, help and reward requests, and answers through the TripDetailsView
     * callbacks of this activity.
     */
    @Inject
    lateinit var presenter: TripDetailsPresenter

    private lateinit var binding: ActivityTripDetailBinding
    /**
     * Set together with arrival by showStations just before getMapAsync, and read in onMapReady to
     * choose between drawing the route and the anonymous map.
     */
    private var departure: MapItem? = null
    private var arrival: MapItem? = null
    /**
     * Filled by showRoute and read only in onMapReady; while it is null, only markers are drawn
     * and the camera fits the stations alone.
     */
    private var tripRoute: List<LatLng>? = null
    /**
     * Largest marker bitmap height seen so far, starting at 0; it becomes the top map padding when
     * a station sits on the north edge of the bounds.
     */
    private var markerHeight = 0
    /**
     * Largest marker bitmap width seen so far; half of it, rounded up, becomes the left and right
     * map padding.
     */
    private var markerWidth = 0
    /**
     * True only when the trip has no station objects, no station number or name, and no departure
     * or arrival address.
     */
    private var hasNoDetails = false
    private lateinit var tripInfosAdapter: TripDetailsAdapter
    /**
     * Assigned in onMapReady; clearMap checks isInitialized because it can run before the map
     * exists, from showStations or onDestroy.
     */
    private lateinit var map: GoogleMap
    private var showMap = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripDetailBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        setupBinding(binding, true)

        // Must run before initViews, which hands the lateinit tripInfosAdapter to the
        // RecyclerView; in the other order the access would throw.
        initTripInfos()
        initViews()
        attachPresenter(presenter, this)
    }

    fun shouldShowMap(): Boolean {
        return showMap
    }

    /**
     * Only starts loading; the trip reaches the screen later through showTrip.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        presenter.loadTrip()
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun hideLoading() {
        binding.loadingBar.hide()
    }

    /**
     * Route errors go to the main loading bar, not the map loading bar.
     */
    override fun showRouteError(throwable: Throwable) {
        binding.loadingBar.showError(throwable)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(gMap: GoogleMap) {
        MapsInitializer.initialize(this)

        map = gMap
        val uiSettings = map.uiSettings

        uiSettings.isZoomControlsEnabled = false
        uiSettings.isIndoorLevelPickerEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isCompassEnabled = false
        map.isMyLocationEnabled = false

        // Both items are non-null only after showStations received two stations; tripRoute may
        // still be null here if showRoute has not been called.
        if (departure != null && arrival != null) {
            drawRoute(departure!!, arrival!!, tripRoute)
        } else {
            showAnonymousMap()
        }
    }

    /**
     * Restores the normal map type that clearMap set to none, applies the raw style, adds the
     * markers and route, fits the camera, then hides the map loading bar. The departure marker has
     * zIndex 1 so it stays on top when the two pins overlap.
     */
    private fun drawRoute(departure: MapItem, arrival: MapItem, routePoints: List<LatLng>?) {
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.vls_map_lifestyle
            )
        )

        // The two positions are used both for the markers and for the camera bounds and padding
        // checks.
        val departureLatLng: LatLng = departure.getPosition()
        val arrivalLatLng: LatLng = arrival.getPosition()

        // Add departure marker
        map.addMarker(
            MarkerOptions()
                .position(departureLatLng)
                .icon(createMarkerIcon(R.drawable.ic_marker_open))
                .zIndex(1f)
        )

        // Create arrival marker if it is not the same as departure
        if (departure != arrival) {
            // When the two MapItems compare equal, for example a bike returned to the station it
            // was rented from, only the departure marker is drawn.
            map.addMarker(
                MarkerOptions()
                    .position(arrivalLatLng)
                    .icon(createMarkerIcon(R.drawable.ic_pin_noir))
            )
        }

        // Add route polyline in the map
        routePoints?.let { addRoutePolyline(it) }

        // Zoom according to the bounds of the station and/or the route
        fitCameraToBounds(map, routePoints, departureLatLng, arrivalLatLng)

        // Hidden only after the camera has moved, so the loading bar covers the unpositioned map.
        hideLoadingMap()
    }

    /**
     * Draws every route point in order as one 8 px line in the tertiary colour.
     */
    private fun addRoutePolyline(routePoints: List<LatLng>) {
        val polyline = PolylineOptions()
            .width(8f)
            .color(ContextCompat.getColor(applicationContext, R.color.colorTertiary))
            .addAll(routePoints)

        map.addPolyline(polyline)
    }

    /**
     * Removes earlier markers and polylines so a reload does not stack them, and sets the type to
     * none until drawRoute restores it.
     */
    private fun clearMap() {
        if (::map.isInitialized) {
            map.clear()
            map.mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    private fun hideLoadingMap() {
        binding.loadingBarMap.hide()
    }

    /**
     * Ids 0 (travel time) and 1 (rewards) are the keys that updateInfoDurations and
     * onRewardsInfoClick match on, so the list holds one or two tiles.
     */
    private fun initTripInfos() {
        val tripInfosData = ArrayList<TripInfo>().apply {
            add(
                TripInfo(
                    0L,
                    R.drawable.ic_chrono_blanc,
                    R.string.selfcare_amount_disagree_detail_trip_travel_time
                )
            )

            // Display this option only when rewards are enabled
            if (behavior.contract.settings.isRewardsEnabled) {
                add(
                    TripInfo(
                        1L,
                        R.drawable.ic_badge_reward,
                        R.string.selfcare_amount_disagree_detail_trip_rewards,
                        true
                    )
                )
            }
        }
        tripInfosAdapter = TripDetailsAdapter().apply {
            setItems(tripInfosData)
            // A tap passes the tile id through dispatchInfoClick to onRewardsInfoClick, where only
            // id 1 triggers an action.
            setOnItemClickListener { _, data, _ -> dispatchInfoClick(this@TripActivity, data.id) }
        }
    }

    /**
     * Init listeners and the trip infos list
     */
    private fun initViews() {
        // The help button goes through the companion helper to presenter.onHelpClick.
        binding.tripHelpButton.setOnClickListener {
            onAnonymousClick(this, it)
        }

        // prepare trip infos list
        val mapInfosLayoutManager = GridLayoutManager(this, 2)
        // Two columns, so the travel-time and rewards tiles sit side by side.
        binding.tripInfos.layoutManager = mapInfosLayoutManager
        binding.tripInfos.adapter = tripInfosAdapter
    }

    /**
     * Create bitmap to display with marker in google map
     * @param markerIcon int/@drawable/marker's id
     * @return BitmapDescriptor
     */
    private fun createMarkerIcon(
        @DrawableRes markerIcon: Int
    ): BitmapDescriptor {
        // A fresh pin layout is inflated on each call, given the drawable and rendered into a
        // bitmap.
        val customMapPinBinding = CustomMapPinBinding.inflate(LayoutInflater.from(this))

        customMapPinBinding.pinIcon.setImageResource(markerIcon)

        val bitmap: Bitmap =
            customMapPinBinding.root.toBitmap()

        // Keeps the maximum across calls, e.g. a 48x60 departure pin followed by a 40x50 arrival
        // pin leaves width 48 and height 60.
        markerHeight =
            if (markerHeight < bitmap.height)
                bitmap.height
            else markerHeight

        markerWidth =
            if (markerWidth < bitmap.width)
                bitmap.width
            else markerWidth

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Apply top padding for the marker icon height
     * @param gMap GoogleMap
     * @param boundsTop the north latitude of the bounds
     * @param rentStation is the station that the bike was rented
     * @param returnStation is the station that the bike is returned
     */
    private fun applyCameraPadding(
        gMap: GoogleMap,
        boundsTop: Double,
        rentStation: LatLng,
        returnStation: LatLng
    ) {
        // If a station is at the top of the bounds, leave room for its marker icon
        val top = if ((boundsTop - rentStation.latitude <= 0.0001) ||
            (boundsTop - returnStation.latitude <= 0.0001)
        ) {
            // Map pins are anchored at their bottom centre by default, so a station on the north
            // edge needs its full pin height above it. Example: boundsTop 49.8950 and a rent
            // latitude of 49.8949 give a difference of 0.0001, which is within tolerance, so the
            // padding is markerHeight.
            markerHeight
        } else {
            // No station lies near the north edge, so no pin can be cut off at the top.
            0
        }

        // Change the padding of the google map object to create enough space for the marker icon
        gMap.setPadding(
            ceil(markerWidth / 2.0).toInt(),
            top,
            ceil(markerWidth / 2.0).toInt(),
            0
        )
    }

    /**
     * Zoom into the given marker and route
     * @param gMap GoogleMap
     * @param routePoints List<[LatLng]>
     * @param departureLatLng [LatLng]
     * @param arrivalLatLng [LatLng]
     */
    private fun fitCameraToBounds(
        gMap: GoogleMap,
        routePoints: List<LatLng>?,
        departureLatLng: LatLng,
        arrivalLatLng: LatLng
    ) {
        // The bounds always include the departure, then every route point, then the arrival only
        // when it differs from the departure.
        val latLngBoundsBuilder = LatLngBounds
            .Builder()
            .include(departureLatLng)

        // Add route points in bounds calculation
        routePoints?.forEach { latLng ->
            latLngBoundsBuilder.include(latLng)
        }

        if (departureLatLng != arrivalLatLng) {
            // Add returnStation in bounds calculation
            latLngBoundsBuilder.include(arrivalLatLng)

            // If route points exists don't zoom more
            if (routePoints == null) {
                val cameraUpdateLatLng = CameraUpdateFactory.zoomOut()
                gMap.moveCamera(cameraUpdateLatLng)
            }
        } else {
            // If there is only one station, we zoom it
            if (routePoints == null) {
                // With a single station and no route, the camera centres on it at the configured
                // zoom level, which stays.
                val cameraUpdateLatLng = CameraUpdateFactory
                    .newLatLngZoom(
                        departureLatLng,
                        resources.getInteger(R.integer.zoom_location).toFloat()
                    )
                // A single point gives bounds with no extent, so the configured zoom level is used
                // here and the bounds move below is skipped for this case.
                gMap.moveCamera(cameraUpdateLatLng)
            }
        }

        // Apply padding on the camera for the markers icons
        applyCameraPadding(
            gMap, latLngBoundsBuilder.build().northeast.latitude,
            departureLatLng, arrivalLatLng
        )

        // Apply bounds to the camera
        val latLngBounds = latLngBoundsBuilder.build()
        // The edge padding is 0 because setPadding in applyCameraPadding already reserves room for
        // the pins; the padding must be set before this move so the bounds are fitted inside the
        // padded area.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 0)
        // A single station without a route keeps the configured zoom set above.
        if (departureLatLng != arrivalLatLng || routePoints != null) {
            // Runs for two distinct stations or when a route exists. With markerWidth 47, for
            // example, 24 px stays free on each side.
            gMap.moveCamera(cameraUpdate)
        }
    }

    /**
     * Show the trip map with its stations, or the anonymous map
     * @param departureStation is the station that the bike was rented
     * @param arrivalStation is the station that the bike is returned
     */
    private fun showStations(
        departureStation: OpenDataStation?,
        arrivalStation: OpenDataStation?
    ) {
        // Shows the map loading bar and wipes any previous drawing before deciding what to show.
        binding.loadingBarMap.show()
        clearMap()

        if (departureStation != null && arrivalStation != null) {

            // The map is prepared only when both stations are known; with just one of them, the
            // anonymous map is used if the presenter allows it.
            val mMapView = binding.tripMap
            departure = MapItem.Station(departureStation)
            arrival = MapItem.Station(arrivalStation)
            showTripMap()

            // MapView needs onCreate before getMapAsync; null means there is no saved map state.
            // onMapReady then draws using the departure and arrival stored just above.
            mMapView.onCreate(null)
            mMapView.isClickable = false
            mMapView.getMapAsync(this)
        } else {
            if (presenter.isAnonymousMapEnabled())
                showAnonymousMap()
        }
    }

    /**
     * Show the trip number and name as title, with the number in bold
     */
    private fun showTripTitle(trip: Trip) {
        // The title is built from two optional parts, each added only when present.
        val title = SpannableStringBuilder()

        trip.stationNumber?.let { number ->
            val numberString = number.toInt().toString()
            val text = getString(R.string.trip_station_number, numberString)
            title.append(text)

            val start = text.indexOf(numberString)
            // If the localized text does not contain the number string, indexOf gives -1 and no
            // bold span is applied.
            if (start != -1) {
                title.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + numberString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The separator is added only when the number part was written, so a trip with only a name
        // gets no leading " | ".
        trip.stationName?.let { name ->
            if (title.isNotEmpty()) {
                title.append(" | ")
            }
            title.append(getString(R.string.trip_number_name, name))
        }

        binding.tripTitle.text = title
    }

    override fun showTrip(tripItem: TripItem) {

        // Both listeners capture this tripItem, so each new showTrip call rebinds them to the
        // latest trip.
        binding.tripPrice.setOnClickListener { onPriceInfoClick(tripItem, this, it) }
        binding.tripDefectButton.setOnClickListener { showTripDefects(tripItem.trip.id) }

        val trip = tripItem.trip
        val departureStation = tripItem.departureStation
        val arrivalStation = tripItem.arrivalStation

        // Details count as missing only when all three groups are absent; any single station,
        // number, name or address keeps the normal station layout.
        val noStations = tripItem.departureStation == null && tripItem.arrivalStation == null
        val noStationsNames = trip.stationNumber == null && trip.stationName == null
        val noStationsAddresses =
            trip.departureAddress == null && trip.arrivalAddress == null

        hasNoDetails = noStations && noStationsNames && noStationsAddresses

        // Any type other than ELECTRICAL falls back to the mechanical icon and description.
        if (tripItem.trip.bikeType == Bike.Type.ELECTRICAL) {
            binding.bikeTypeImage.setImageResource(R.drawable.ic_bike_electric)
            binding.bikeTypeImage.contentDescription = getString(R.string.electrical_bike)
        } else {
            binding.bikeTypeImage.setImageResource(R.drawable.ic_bike)
            binding.bikeTypeImage.contentDescription = getString(R.string.mechanic_bike)
        }
        showTripTitle(trip)

        // Trip date
        trip.startDate?.let { date ->
            // Creates a spannable string from the given raw string
            val separator = getString(R.string.selfcare_date_time_separator)
                .lowercase()

            // The separator is wrapped in quotes in the pattern so its letters are not read as
            // date fields; the time part renders as, e.g., 14h30.
            val dateString =
                PriceFormatter.DateFormatHelper.formatDate(date, "dd.MM.yyyy '$separator' HH'h'mm")

            val spannableString = SpannableString(dateString)
            val styledSpannableString =
                SpanHelper.applySeparatorStyle(spannableString, dateString, separator)

            binding.tripDate.setText(styledSpannableString, TextView.BufferType.SPANNABLE)
        }

        // List of trip details (stations or dates/geo location)
        if (hasNoDetails) {
            // With no details, the dotted placeholder replaces the station content, and departure
            // station fields are not touched.
            binding.tripStations.root.setBackgroundResource(R.drawable.rounded_dotted_background)
            binding.tripStations.stationsContent.visibility = View.GONE
            binding.tripStations.noDetailsView.visibility = View.VISIBLE
        } else if (departureStation != null)
            // Reached only when details exist; a missing departure station hides its name and
            // number rows instead.
            showDepartureStation(departureStation)
        else {
            binding.tripStations.departureStationName.visibility = View.GONE
            binding.tripStations.departureStationNumber.visibility = View.GONE
        }

        // Checked whatever hasNoDetails is, so a null arrival always hides its rows.
        if (arrivalStation != null)
            showArrivalStation(arrivalStation)
        else {
            binding.tripStations.arrivalStationName.visibility = View.GONE
            binding.tripStations.arrivalStationNumber.visibility = View.GONE
        }

        // A null start or end date sets the text to null, which leaves the time field empty; a
        // start at 14:30 shows as 14H30.
        binding.tripStations.departureTime.text =
            trip.startDate?.let { PriceFormatter.DateFormatHelper.formatTime(it, "HH'H'mm") }
        binding.tripStations.arrivalTime.text =
            trip.endDate?.let { PriceFormatter.DateFormatHelper.formatTime(it, "HH'H'mm") }

        // Relies on the adapter that initTripInfos filled in onCreate.
        updateInfoDurations(trip)

        // Trip price
        showTripPrice(trip)

        // Show stations and trip route
        showStations(tripItem.departureStation, tripItem.arrivalStation)
    }

    /**
     * Shows the defect declaration form of the trip over its details.
     */
    private fun showTripDefects(tripId: Long) {
        val fragment = TripDefectsFragment()
        fragment.setListener(object : TripDefectsListener {
            override fun onDefectDeclared(id: Long) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                AndroidUtils.showMessage(this@TripActivity, R.string.trip_defect_declared)
            }

            override fun onError(error: Throwable) = showFailure(error)
        })
        // commitNow attaches the fragment synchronously so setTripId runs on an added fragment. A
        // declared defect removes the fragment and shows a message, and errors go to showFailure.
        supportFragmentManager.beginTransaction().replace(R.id.tripDefectsContainer, fragment).commitNow()
        fragment.setTripId(tripId, false)
    }

    override fun showRoute(tripRoute: List<LatLng>) {
        // Only stored here; the points are drawn when onMapReady next runs, through drawRoute.
        this.tripRoute = tripRoute
    }

    /**
     * The placeholder text and view replace the MapView, and the map loading bar is hidden because
     * no map will be drawn.
     */
    private fun showAnonymousMap() {
        binding.tripMap.setVisible(false)
        binding.anonymousMapTV.setVisible(true)
        binding.anonymousMapView.setVisible(true)

        hideLoadingMap()
    }

    private fun showTripMap() {
        // The exact inverse of showAnonymousMap's visibility changes.
        binding.tripMap.setVisible(true)
        binding.anonymousMapTV.setVisible(false)
        binding.anonymousMapView.setVisible(false)
    }

    /**
     * Opens FaqsActivity with the trip and its formatted station names. A station name extra is
     * added only when that station exists.
     */
    override fun showTripDetails(tripItem: TripItem) {
        val departureStation = tripItem.departureStation
        val arrivalStation = tripItem.arrivalStation

        val trip2DetailsIntent = Intent(this, FaqsActivity::class.java)
        trip2DetailsIntent.setTripItem(tripItem.trip)

        if (departureStation != null)
            trip2DetailsIntent.setTripDepartureStation(
                PriceFormatter.DateFormatHelper.formatStationName(departureStation.name)
            )
        if (arrivalStation != null)
            trip2DetailsIntent.setTripArrivalStation(
                PriceFormatter.DateFormatHelper.formatStationName(arrivalStation.name)
            )
        startActivity(trip2DetailsIntent)
    }

    /**
     * Show departure name station
     * @param departureStation Station
     */
    fun showDepartureStation(departureStation: OpenDataStation) {
        // The number row puts formatStationNumber's result inside the string_in_parenthesis
        // template.
        binding.tripStations.departureStationName.text =
            PriceFormatter.DateFormatHelper.formatStationName(departureStation.name)

        binding.tripStations.departureStationNumber.text =
            getString(
                R.string.string_in_parenthesis,
                PriceFormatter.DateFormatHelper.formatStationNumber(
                    departureStation.name,
                    departureStation.number
                )
            )

        // Set visible again because showTrip may have hidden these rows for an earlier trip
        // without a departure.
        binding.tripStations.departureStationName.visibility = View.VISIBLE
        binding.tripStations.departureStationNumber.visibility = View.VISIBLE
    }

    /**
     * Show arrival name station
     * @param arrivalStation Station
     */
    fun showArrivalStation(arrivalStation: OpenDataStation) {
        binding.tripStations.arrivalStationName.text =
            PriceFormatter.DateFormatHelper.formatStationName(arrivalStation.name)

        binding.tripStations.arrivalStationNumber.text =
            getString(
                R.string.string_in_parenthesis,
                PriceFormatter.DateFormatHelper.formatStationNumber(
                    arrivalStation.name,
                    arrivalStation.number
                )
            )

        // Set visible again because showTrip may have hidden these rows for an earlier trip
        // without an arrival.
        binding.tripStations.arrivalStationName.visibility = View.VISIBLE
        binding.tripStations.arrivalStationNumber.visibility = View.VISIBLE
    }

    override fun showRewardConfigurations(configurations: List<Configuration>) {
        // Only enabled configurations reach the dialog, and it is shown even when none remain.
        val dialog =
            RewardConfigurationsDialog(this, configurations.filter { it.isEnabled })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super; clearMap itself skips the call when the map was never initialized.
        clearMap()
    }

    /**
     * Show the trip price on the screen
     * If a travel discount has been applied, display the total price with a discount
     */
    fun showTripPrice(trip: Trip) {
        // A null or 0.0 discount shows the raw price; otherwise the discount is subtracted first,
        // e.g. price 2.50 and discount 0.50 are formatted as 2.0.
        val tripDiscount = trip.discount
        // If there is a discount, display it
        if (tripDiscount == null || tripDiscount == 0.0) {
            val tripPrice: String =
                PriceFormatter.DateFormatHelper.formatPrice(trip.price)
            binding.tripPrice.text = tripPrice
        } else {
            val tripPrice: String =
                PriceFormatter.DateFormatHelper.formatPrice(trip.price - tripDiscount)
            binding.tripPrice.text = tripPrice
        }
    }

    /**
     * Writes the trip values into the matching tiles by id and refreshes only the rows it changed.
     */
    fun updateInfoDurations(trip: Trip) {
        for (i in 0 until tripInfosAdapter.getDataCount()) {
            val info = tripInfosAdapter.getItem(i)
            when (info.id) {
                1L -> {
                    // Rewards are shown with a plus sign, e.g. 15 points become "+15".
                    val rewardsTime =
                        String.format(Locale.getDefault(), "+%s", trip.rewardPoints)
                    info.value = rewardsTime
                }
                0L -> {
                    // A null duration sets the tile value to null; otherwise the duration is
                    // truncated to Int for the duration string.
                    val travelTime =
                        trip.duration?.let { getString(R.string.duration, it.toInt()) }
                    info.value = travelTime
                }
                else -> continue
            }

            // Tiles with any other id leave through continue, so only rows 0 and 1 are notified.
            tripInfosAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Click handlers that take the activity as a parameter and reach its presenter, behavior and
     * fragment manager through it.
     */
    companion object {
        private fun onAnonymousClick(activity: TripActivity, view: View?) {
            activity.presenter.onHelpClick()
        }

        /**
         * Show the price information dialog
         */
        private fun onPriceInfoClick(tripItem: TripItem, activity: TripActivity, view: View) {
            // The dialog receives the whole tripItem and the current rewards flag, and is shown
            // under its class name as the fragment tag.
            val priceInfoDialog =
                TripOfferPriceInformationsDialog(
                    tripItem,
                    activity.behavior.contract.settings.isRewardsEnabled
                )
            priceInfoDialog.show(activity.supportFragmentManager, "TripOfferPriceInformationsDialog")
        }

        /**
         * Click on an info
         * @param activity activity
         * @param id [Long]
         */
        private fun dispatchInfoClick(activity: TripActivity, id: Long) {
            // Forwards the tile id unchanged; the decision is made in onRewardsInfoClick.
            activity.onRewardsInfoClick(id)
        }
    }

    private fun onRewardsInfoClick(id: Long) {
        // Only the rewards tile loads configurations; the reply arrives in
        // showRewardConfigurations, and the travel-time tile (id 0) does nothing.
        if (id == 1L) {
            presenter.loadRewardConfigurations()
        }
    }
}
