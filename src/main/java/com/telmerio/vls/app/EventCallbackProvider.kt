package com.telmerio.vls.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import disposables.DisposableContainer

/**
 * A presenter that observes its screen's lifecycle and keeps subscriptions by key; a stop clears
 * them.
 */
interface EventCallbackProvider : LifecycleEventObserver {
    val keyedDisposables: MutableMap<Any, DisposableContainer>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) keyedDisposables.values.forEach { it.clear() }
    }
}
