/*
 * Bundles the four use cases the transaction presenter needs into one injectable dependency, built
 * as an anonymous object in TransactionDetailModule.
 */
package com.telmerio.vls.app.payments.transaction

import usecases.GetOfferUseCase
import usecases.GetSubscriptionUseCase
import usecases.GetTransactionProofUseCase
import usecases.GetTransactionUseCase

interface TransactionUseCases {

    val transactionProof: GetTransactionProofUseCase

    val transaction: GetTransactionUseCase

    val offer: GetOfferUseCase

    val subscription: GetSubscriptionUseCase

}
