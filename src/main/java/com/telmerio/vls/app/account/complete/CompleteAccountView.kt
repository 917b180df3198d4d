package com.telmerio.vls.app.account.complete

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.account.Account

interface CompleteAccountView : BaseView<CompleteAccountPresenter> {
    fun showAccount(account: Account)

    /** Sets which steps apply, then starts the stepper. */
    fun updateStepVisibility()
    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
}
