/*
 * Builds a dialog fragment whose message lists the trip's price, then its discount, then reward
 * points, one per line. The title is the offer's name, or a default title when the trip has no
 * offer.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import com.telmerio.vls.amiens.R
import formatting.PriceFormatter

/**
 * How the trip's price is made: its offer, price and discount, and the reward points it earned
 * when rewards are enabled.
 */
class TripOfferPriceInformationsDialog(
    private val tripItem: TripItem,
    private val rewardsEnabled: Boolean
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trip = tripItem.trip
        // The price line always comes first, formatted with two decimals and a euro sign.
        val lines = mutableListOf(getString(R.string.trip_price_information, PriceFormatter.DateFormatHelper.formatPrice(trip.price)))
        // A null or zero discount adds no line.
        trip.discount?.takeIf { it != 0.0 }?.let {
            lines += getString(R.string.trip_discount_information, PriceFormatter.DateFormatHelper.formatPrice(it))
        }
        // The points line depends only on the rewardsEnabled flag passed in, whatever the trip's
        // points are.
        if (rewardsEnabled) lines += getString(R.string.trip_reward_points_information, trip.rewardPoints)
        return AlertDialog.Builder(requireContext())
            .setTitle(tripItem.offer?.name ?: getString(R.string.trip_price_title))
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
