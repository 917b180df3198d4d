/*
 * Shows a list of offers. On setup, initContent gives the list its adapter and calls reload.
 * reload asks the presenter for the offers of the grouping read from the hosting activity's
 * intent. The presenter answers through the OffersView callbacks: showLoading starts the loading
 * bar, and showOffers stops it and hands the list to the adapter, while showError shows the error
 * on the same bar.
 */
package com.telmerio.vls.app.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.FragmentOffersBinding
import extensions.GroupingExtras
import javax.inject.Inject

/**
 * The offers of the grouping that the screen was opened with, or all offers.
 */
class OffersFragment : BindingFragment<FragmentOffersBinding>(), OffersView {

    @Inject
    lateinit var presenter: OffersPresenter

    private val adapter = OffersAdapter()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOffersBinding =
        FragmentOffersBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindPresenter(presenter, this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.offersList.adapter = adapter
        reload()
    }

    fun reload() {
        // The grouping is read again from the activity intent on every call, so the fragment must
        // be attached. A null grouping asks for all offers.
        presenter.loadOffers(GroupingExtras.getGrouping(requireActivity().intent))
    }

    override fun showLoading() = binding.loadingBar.show()

    override fun showOffers(offers: List<Offer>) {
        binding.loadingBar.hide()
        adapter.setItems(offers)
    }

    override fun showError(error: Throwable) = binding.loadingBar.showError(error)
}
