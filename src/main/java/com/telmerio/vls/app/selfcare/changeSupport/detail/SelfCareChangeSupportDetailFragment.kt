/*
 * Acts as SelfCareView for the shared SelfCarePresenter. The presenter is bound once the layout
 * exists. It then calls showLoading, and later either displaySubscription or displayError. The
 * subscription callback hides the loading bar and fills the number, status and optional start and
 * end date lines.
 */
package com.telmerio.vls.app.selfcare.changeSupport.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.FragmentSelfCareChangeSupportDetailBinding
import formatting.PriceFormatter.DateFormatHelper
import javax.inject.Inject
import selfcarebase.SelfCarePresenter
import selfcarebase.SelfCareView

/**
 * Shows the signed-in account's subscription, whose support (card) the question is about.
 */
class SelfCareChangeSupportDetailFragment : BindingFragment<FragmentSelfCareChangeSupportDetailBinding>(), SelfCareView {
    @Inject
    lateinit var presenter: SelfCarePresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfCareChangeSupportDetailBinding =
        FragmentSelfCareChangeSupportDetailBinding::inflate

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The presenter is bound in initContent, after the layout exists, because every callback
        // writes into the binding's views.
        bindPresenter(presenter, this)
    }

    override fun showLoading() = binding.loadingBar.show()

    override fun displaySubscription(subscription: Subscription) {
        binding.loadingBar.hide()
        binding.subscriptionNumber.text = subscription.externalId
        binding.subscriptionStatus.text = subscription.status
        // A missing start date sets the text to null, which leaves the line empty. Otherwise the
        // date is formatted with DATE_PATTERN and placed into the selfcare_subscription_start
        // string.
        binding.subscriptionStart.text = subscription.startDate?.let { getString(R.string.selfcare_subscription_start, DateFormatHelper.formatDate(it, DATE_PATTERN)) }
        // Same rule for the end date: with no end date, the line stays blank.
        binding.subscriptionEnd.text = subscription.endDate?.let { getString(R.string.selfcare_subscription_end, DateFormatHelper.formatDate(it, DATE_PATTERN)) }
    }

    override fun displayError(error: Throwable) = binding.loadingBar.showError(error)

    companion object {
        // Two-digit day first, then two-digit month and four-digit year, separated by slashes;
        // used for both dates.
        private const val DATE_PATTERN = "dd/MM/yyyy"
    }
}
