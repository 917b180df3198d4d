/*
 * Fetches one transaction by its UUID. Impl hands the UUID to VlsApi.getTransaction without
 * turning it into a string and returns that Single unchanged.
 */
package usecases

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

interface GetTransactionUseCase {
    fun execute(transactionId: UUID): Single<Transaction>

    class Impl @Inject constructor(private val api: VlsApi) : GetTransactionUseCase {
        override fun execute(transactionId: UUID): Single<Transaction> = api.getTransaction(transactionId)
    }
}
