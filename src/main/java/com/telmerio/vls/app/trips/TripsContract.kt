package com.telmerio.vls.app.trips

import base.BasePresenter

interface TripsContract : BasePresenter {
    /** The screen is ready: its trips are loaded. */
    fun onViewReady()
}
