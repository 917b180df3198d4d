package com.telmerio.vls.app.account.changeMail

import base.BasePresenter

/**
 * Change of "mail" request
 */
interface ChangeMailPresenter : BasePresenter {
    /**
     * Callers pass the email already trimmed. The redirected flag is sent unchanged in the
     * request.
     */
    fun submitEmailChange(email: String, redirected: Boolean): co.a_2
}
