/*
 * Holds the DeleteAccount use case that the presenter runs.
 */
package com.telmerio.vls.app.account.delete

import usecase.DeleteAccount

interface DeleteAccountUseCases {

    val deleteAccount: DeleteAccount
}
