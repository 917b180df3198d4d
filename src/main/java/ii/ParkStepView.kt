/*
 * Contract of a park-choosing step screen: it shows parks, a price or an error, and exposes the
 * selected park.
 */
package ii

import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage
import com.telmerio.cyclocity.vls.domain.model.park.Park

interface ParkStepView {
    fun showParks(parks: List<Park>)
    fun showPrice(price: Double)
    fun showError()
    fun isParkSelected(): Boolean
    fun selectedPark(): Park
    fun onOfferSelected(pkg: OfferPackage)
}
