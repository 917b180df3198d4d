package base

import disposables.DisposableContainer

/**
 * A presenter whose subscriptions live in [disposables]; the screen that attaches it forwards its
 * start and stop.
 */
interface BasePresenter {
    val disposables: DisposableContainer

    fun onStart() {}

    fun onStop() {
        disposables.clear()
    }

    fun start() {}

    fun onDestroy() {
        disposables.dispose()
    }
}
