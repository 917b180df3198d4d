package disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds the subscriptions of one owner: [clear] ends them and keeps the container usable,
 * [dispose] ends them for good.
 */
class DisposableContainer {
    private val composite = CompositeDisposable()

    fun add(disposable: Disposable) {
        composite.add(disposable)
    }

    fun clear() = composite.clear()

    fun dispose() = composite.dispose()
}
