package com.telmerio.vls.app.account.delete

import base.BasePresenter
import reactive.StepResult

/**
 * Presenter to delete account
 */
interface AccountDeletePresenter : BasePresenter {

    /**
     * Delete account
     *
     * @param email given email
     * @return given result
     */
    fun deleteAccount(email: String): StepResult
}
