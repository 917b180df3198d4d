/*
 * Shows a form for declaring a defect on a trip: the user picks one defect, may tick bike
 * blocking, may add a comment, then submits. The presenter is bound in onAttach, and the list and
 * buttons are set up in onViewCreated. After that, the caller must call setTripId, which stores
 * the id, wires the close button and asks the presenter to load defects. The presenter then calls
 * showDefects, showError or hideLoading, and reads comment, selectedDefect and isBikeBlocking when
 * submit calls declareDefect. Outcomes reach the optional listener through onDefectSelected and
 * showDefectError.
 */
package com.telmerio.vls.app.trips.defects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.SelectionMode
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.FragmentTripDefectBinding
import db.toText
import defectmodel.TripDefect
import javax.inject.Inject
import tripdefects.TripDefectsAdapter
import tripdefects.TripDefectsListener
import tripdefects.TripDefectsPresenter
import tripdefects.TripDefectsView

class TripDefectsFragment :
        BindingFragment<FragmentTripDefectBinding>(),
        TripDefectsView {

    // Attributes

    @Inject
    lateinit var presenter: TripDefectsPresenter

    /**
     * Stays -1 until setTripId is called, and is passed as is to declareDefect.
     */
    private var tripId = -1L

    private lateinit var defectsAdapter: TripDefectsAdapter

    // Listener

    private var listener: TripDefectsListener? = null

    /**
     * Set only through initCloseButton and sent with every declareDefect call.
     */
    private var fallback = false

    fun setListener(listener: TripDefectsListener?) {
        this.listener = listener
    }

    // Inflate

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentTripDefectBinding =
            FragmentTripDefectBinding::inflate

    // Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // presenter is lateinit, so it must already be injected here or this access throws.
        bindPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initViews, which hands defectsAdapter to the RecyclerView.
        initAdapter()
        initViews()
    }

    private fun initAdapter() {
        defectsAdapter = TripDefectsAdapter()
        // Single selection, so at most one defect is chosen; each click re-enables or disables
        // submit from hasSelection.
        defectsAdapter.setSelectionMode(SelectionMode.SINGLE)
        defectsAdapter.setOnItemClickListener { _, _, _ ->
            view().submitButton.isEnabled = defectsAdapter.hasSelection()
        }
    }

    private fun initViews() {
        view().apply {
            bikeBlockingCheckBox.setText(getString(R.string.dialog_trip_defect_bike_blocking))
            defectsRecyclerView.adapter = defectsAdapter
            // Disabled until a defect is picked, so selectedDefect is not read with no selection
            // through this button.
            submitButton.isEnabled = false
            submitButton.setOnClickListener { presenter.declareDefect(tripId, isFallback()) }
        }
    }

    // Implementation

    fun isFallback() = fallback

    /**
     * The close button takes the form away, leaving the screen below it.
     */
    private fun initCloseButton(fallback: Boolean) {
        this.fallback = fallback
        // Removes only this fragment from the parent fragment manager.
        view().closeButton.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
    }

    /**
     * Uses the binding, so call it after onViewCreated; a second call replaces the id and fallback
     * and loads defects again.
     */
    fun setTripId(tripId: Long, fallback: Boolean) {
        this.tripId = tripId
        initCloseButton(fallback)

        presenter.loadDefects(tripId)
    }

    override val comment: String
        get() = view().defectCommentInput.toText()

    override val selectedDefect: TripDefect
        get() = defectsAdapter.selectedItem as TripDefect

    override val isBikeBlocking: Boolean
        get() = view().bikeBlockingCheckBox.isChecked

    override fun showDefects(defects: List<TripDefect>) {
        defectsAdapter.setItems(defects)
        // An empty list shows the empty message; any other list hides the bar.
        view().loadingBar.showEmpty(defects.isEmpty())
    }

    override fun onDefectSelected(defect: TripDefect) {
        // With no listener set, the declared defect id is dropped.
        listener?.onDefectDeclared(defect.id)
    }

    override fun showDefectError(error: Throwable) {
        listener?.onError(error)
    }

    override fun showError(error: Throwable) {
        view().loadingBar.showError(error)
    }

    override fun hideLoading() {
        view().loadingBar.hide()
    }

    /**
     * Only valid while the view exists, since it returns the binding.
     */
    private fun view() = binding
}

/**
 * Says that there is nothing to declare when [empty], else hides the bar.
 */
private fun LoadingBar.showEmpty(empty: Boolean) =
        if (empty) showMessage(context.getString(R.string.trip_defects_empty)) else hide()
