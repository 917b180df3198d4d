/*
 * Gives the presenter its ChangeMail use case, built by ChangeMailModule.
 */
package com.telmerio.vls.app.account.changeMail

import usecase.ChangeMail

interface ChangeMailUseCasesProvider {
    val changeMail: ChangeMail
}
