/*
 * Callbacks the presenter uses to show progress and errors in the activity.
 */
package com.telmerio.vls.app.account.changeMail

import base.BaseView

interface ChangeMailView : BaseView<ChangeMailPresenter> {
    fun showLoading()
    fun hideLoading()
    fun showInvalidEmailError()
    fun showError(error: Throwable)
}
