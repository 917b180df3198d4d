package com.telmerio.vls.app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import base.BasePresenter

/**
 * What a screen adds to its lifecycle for [presenter]: the presenter itself when it observes
 * lifecycles, else the start and stop of a [BasePresenter].
 */
internal fun presenterObserver(presenter: Any): LifecycleEventObserver =
    presenter as? LifecycleEventObserver ?: LifecycleEventObserver { _, event ->
        if (presenter is BasePresenter) when (event) {
            Lifecycle.Event.ON_START -> presenter.onStart()
            Lifecycle.Event.ON_STOP -> presenter.onStop()
            else -> Unit
        }
    }
