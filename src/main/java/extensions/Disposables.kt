/*
 * addTo registers a subscription in a container and returns it, for chaining.
 */
package extensions

import disposables.DisposableContainer
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.addTo(container: DisposableContainer): Disposable = also { container.add(it) }
