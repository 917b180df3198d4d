package unsubscription

import base.BasePresenter

interface UnsubscribePresenter : BasePresenter {
    /**
     * Ends the signed-in account's active subscription on the backend.
     */
    fun unsubscribe()
}
