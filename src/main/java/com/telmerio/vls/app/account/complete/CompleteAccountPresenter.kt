package com.telmerio.vls.app.account.complete

import base.BasePresenter
import java.util.Calendar

interface CompleteAccountPresenter : BasePresenter {
    fun loadAccount()

    /** [index] is the zero-based choice of the civility box. */
    fun setCivility(index: Int)
    fun setFirstName(firstName: String?)
    fun setLastName(lastName: String?)
    fun setBirthday(date: Calendar)
}
