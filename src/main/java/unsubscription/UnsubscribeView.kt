/*
 * Receives the unsubscribe outcome: success or the error.
 */
package unsubscription

import base.BaseView

interface UnsubscribeView : BaseView<UnsubscribePresenter> {
    fun onError(error: Throwable)

    fun onUnsubscribeSuccess()
}
