package com.telmerio.vls.app.account.delete

import base.BaseView

/**
 * View to delete account
 */
interface DeleteAccountView : BaseView<AccountDeletePresenter> {

    /**
     * Display loading indicator
     */
    fun showLoading()

    /**
     * Hide loading indicator once the request ends
     */
    fun hideLoading()

    /**
     * Display error of email address invalidation
     */
    fun showInvalidEmail()

    /**
     * Leave the screen once the account is deleted
     */
    fun onDeleteCompleted()
}
