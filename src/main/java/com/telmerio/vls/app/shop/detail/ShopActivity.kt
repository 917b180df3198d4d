/*
 * Shows one shop's details and can open a route from the user to that shop. The presenter receives
 * the shop through injection and pushes it back to showShop when start runs from initContent. The
 * itinerary menu item goes through the presenter, which calls openItinerary with the same shop.
 * The route's start point is the location passed in the intent, or the default location when that
 * one is missing or has a zero coordinate.
 */
package com.telmerio.vls.app.shop.detail

import adapters.BusinessHourAdapter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.domain.model.shops.BusinessHour
import com.telmerio.cyclocity.vls.domain.model.shops.Service
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityShopBinding
import extensions.AddressFormatter
import extensions.GroupingExtras
import helpers.ShareHelper
import java.util.Locale
import javax.inject.Inject
import validation.Validators
import views.setVisible

class ShopActivity : BaseActivity(), ShopView {

    @Inject
    lateinit var presenter: ShopPresenter
    private lateinit var binding: ActivityShopBinding

    override fun showShop(shop: Shop) {
        binding.nameText.text = shop.name
        // A null address leaves the text empty. Otherwise the street, postal code, city and
        // country are passed in that order, and only the city uses " - " as its separator.
        binding.addressText.text = shop.address?.run {
            val builder = StringBuilder()
            AddressFormatter.appendWithSeparator(builder, street, " ")
            AddressFormatter.appendWithSeparator(builder, postalCode, " ")
            AddressFormatter.appendWithSeparator(builder, city, " - ")
            AddressFormatter.appendWithSeparator(builder, country, " ")
            builder.toString()
        }

        // Each service row is shown only when the shop lists that service.
        binding.batteryLayout.setVisible(shop.services.contains(Service.BATTERIES))
        binding.vldLayout.setVisible(shop.services.contains(Service.VLD))

        val adapter: RecyclerViewAdapter<BusinessHour> = BusinessHourAdapter()
        adapter.setItems(shop.businessHours)
        binding.businessHoursList.adapter = adapter
        // The description is the text of the first content whose locale language matches the
        // device language. It is null when nothing matches, and entries without a locale never
        // match.
        binding.descriptionText.text = shop.contents
            .find { it.locale?.language?.equals(Locale.getDefault().language) == true }
            ?.text
    }

    override fun openItinerary(shop: Shop) {
        // A shop without a location produces no route at all.
        shop.location?.let { destination ->
            // Fall back to the default location when the passed one is missing or has a zero coordinate
            val origin = GroupingExtras.getLocation(intent)
                ?.let { if (it.latitude == .0 || it.longitude == .0) Validators.getDefaultLocation() else it }
                ?: Validators.getDefaultLocation()
            // The URL uses the origin as the start address and the shop as the destination.
            val uri = Uri.parse("http://maps.google.com/maps?saddr=${origin.latitude},${origin.longitude}&daddr=${destination.latitude},${destination.longitude}")
            ShareHelper.openUri(this, uri)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        presenter.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setupBinding and attachPresenter, which both rely on it.
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_shop, menu)
        // The detail menu is inflated before super, so its itinerary item is present when the menu
        // is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The home button closes the screen.
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_itinerary -> {
            // The route is not opened here. The presenter calls openItinerary back with its shop.
            presenter.onItineraryClicked()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }
}
