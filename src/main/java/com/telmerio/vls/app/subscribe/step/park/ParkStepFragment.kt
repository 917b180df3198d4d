/*
 * Backs a subscription step where the user picks a park from a spinner, with an opt-in switch that
 * limits the list to parks offering e-bikes. The injected presenter is bound in onAttach, and the
 * stepper's INITIALIZE and VALIDATE actions are passed straight to it. The presenter calls back
 * through the ParkStepView methods to fill the adapter, show a price or error and forward a chosen
 * offer. The adapter only exists after onViewCreated, so callbacks that touch it must arrive after
 * that.
 */
package com.telmerio.vls.app.subscribe.step.park

import formatting.PriceFormatter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import reactive.StepResult
import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.cyclocity.vls.domain.model.park.Park
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.app.subscribe.ChangeBadgeView
import com.telmerio.vls.databinding.SubscribeParkStepBinding
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepLifecycle
import db.hasSelection
import ii.ParkAdapter
import ii.ParkStepPresenter
import ii.ParkStepView
import javax.inject.Inject

class ParkStepFragment : BindingFragment<SubscribeParkStepBinding>(), ParkStepView {

    /**
     * Must be injected before onAttach runs, because bindPresenter reads it there and an unset
     * lateinit throws.
     */
    @Inject
    lateinit var presenter: ParkStepPresenter
    /**
     * Set only in onViewCreated, so showParks or a switch change before then would throw on this
     * lateinit.
     */
    private lateinit var parkAdapter: ParkAdapter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SubscribeParkStepBinding {
        return SubscribeParkStepBinding::inflate
    }

    override fun showParks(parks: List<Park>) {
        parkAdapter.parks = parks
    }

    override fun showError() {
        AndroidUtils.showErrorDialog(requireContext(), R.string.subscribe_step_2_park_fail)
            .setTitle(R.string.subscribe_step_1_title)
    }

    @StepAction(work = StepLifecycle.Work.INITIALIZE)
    fun initializeStep(): StepResult {
        return presenter.initialize()
    }

    override fun selectedPark(): Park {
        // The cast throws if nothing is selected or the item is not a Park, so callers should
        // check isParkSelected first.
        return binding.parkSpinner.selectedItem as Park
    }

    override fun onOfferSelected(pkg: OfferPackage) {
        // Copying the activity property into a local val lets the is-check smart-cast it.
        val activity = activity
        if (activity is ChangeBadgeView) {
            activity.onOfferSelected(pkg)
        }
    }

    override fun isParkSelected(): Boolean {
        return binding.parkSpinner.hasSelection()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        bindPresenter(presenter, this)
    }

    override fun showPrice(price: Double) {
        binding.optinLabel.text =
            getString(R.string.subscribe_step_2_park_optin_ebike, PriceFormatter.DateFormatHelper.formatPrice(price))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parkAdapter = ParkAdapter(requireContext()).apply {
            // The filter reads the switch on each call: switch off lets every park through, switch
            // on keeps only parks where hasEbikes() is true.
            setFilter {
                // if the opt-in is not activated then return true
                // otherwise, return true only if the park offers e-bikes
                !binding.optinSwitch.isChecked || it.hasEbikes()
            }
        }
        binding.parkSpinner.let {
            it.adapter = parkAdapter
        }

        // When the opt-in is checked, only parks offering e-bikes are shown
        // When the opt-in isn't checked, all parks are shown
        binding.optinSwitch.setOnCheckedChangeListener { _, isChecked ->
            parkAdapter.refresh()
            presenter.onOptinChanged(isChecked)
        }
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE)
    fun validateStep(): StepResult {
        return presenter.validate()
    }
}
