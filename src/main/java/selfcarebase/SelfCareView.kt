/*
 * A self-care screen's outputs: a loading state, the loaded subscription, or the load error.
 */
package selfcarebase

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription

interface SelfCareView : BaseView<SelfCarePresenter> {
    fun showLoading()

    fun displaySubscription(subscription: Subscription)

    fun displayError(error: Throwable)
}
