/*
 * Renders the contact screen from presenter callbacks. Once a contract arrives, the screen clears
 * the info text and asks the presenter for the contract, address, schedule, phone and email in
 * that order, and the display methods fill the views. The shop entry goes back through the
 * presenter before the shop screen starts, and loading and errors go to the loading bar or a
 * dialog.
 */
package com.telmerio.vls.app.contactus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.app.shop.detail.ShopActivity
import com.telmerio.vls.databinding.FragmentContactUsBinding
import contactus.ContactUsPresenter
import contactus.ContactUsView
import contracts.Contract
import extensions.GroupingExtras
import javax.inject.Inject

/**
 * The operator's contact details and its customer relations centre, which opens the shop screen.
 */
class ContactUsFragment : BindingFragment<FragmentContactUsBinding>(), ContactUsView {

    @Inject
    lateinit var presenter: ContactUsPresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContactUsBinding =
        FragmentContactUsBinding::inflate

    /**
     * Runs after the injection in onAttach, so presenter is already set; the presenter then
     * follows this fragment's lifecycle.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        bindPresenter(presenter, this)
    }

    /** The presenter observes only the stop, so the screen starts it. */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun displayContractLoaded(contract: Contract) {
        // Cleared first so the text appended by the calls below starts empty, and a repeated load
        // does not add to the old text.
        binding.infoText.text = null
        presenter.showContract()
        presenter.showAddress()
        presenter.showSchedule()
        presenter.showPhone()
        presenter.showEmail()
    }

    override fun displayContract(contract: Contract) = displayTitle(contract.name.orEmpty())

    override fun displayTitle(title: String) {
        binding.titleText.text = title
    }

    override fun displayText(text: String) {
        // Joins parts with a newline and puts none before the first, e.g. "A" then "B" gives
        // "A\nB".
        binding.infoText.append(if (binding.infoText.text.isEmpty()) text else "\n$text")
    }

    override fun displayPhone(phone: String?) {
        binding.phoneText.text = phone
    }

    override fun displayEmail(email: String) {
        binding.emailText.text = email
    }

    override fun displayShop(shop: Shop) {
        // Missing name or address parts are skipped rather than printed as null; a shop with only
        // a name shows one line.
        binding.shopText.text = listOfNotNull(shop.name, shop.address?.street, shop.address?.city).joinToString("\n")
        binding.shopText.setOnClickListener { presenter.onShopSelected(shop) }
    }

    override fun displayShopSelection(shop: Shop) {
        startActivity(GroupingExtras.putShop(Intent(requireContext(), ShopActivity::class.java), shop))
    }

    override fun showLoading() = binding.loadingBar.show()

    override fun hideLoading() = binding.loadingBar.hide()

    override fun displayLoading() = binding.loadingBar.show()

    override fun displayError(error: Throwable) = binding.loadingBar.showError(error)

    /** A dialog, since the loading bar hides once the load ends. */
    override fun displayLoadError(error: Throwable) = showFailure(error)
}
