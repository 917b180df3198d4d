/*
 * Presenter contract for the transaction screen: load a transaction and download its proof.
 */
package com.telmerio.vls.app.payments.transaction

import base.BasePresenter
import java.util.UUID

interface TransactionPresenter : BasePresenter {

    fun downloadProof(transactionId: UUID)

    fun loadTransaction(uuid: UUID)
}
