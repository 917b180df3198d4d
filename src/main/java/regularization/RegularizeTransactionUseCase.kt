/*
 * Sends a rejected transaction's id, the account id and a motif to the backend's regularize
 * endpoint. It passes the backend's answer on unchanged.
 */
package regularization

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Asks the backend to regularize a rejected transaction; one regularization per transaction.
 */
interface RegularizeTransactionUseCase {
    class Params(val accountId: UUID, val motif: String, val transaction: Transaction)

    /**
     * Built from the backend's answer by the API call. message may be null even when isError is
     * true.
     */
    class Result(val isError: Boolean, val message: String?)

    fun execute(params: Params): Single<Result>

    class Impl @Inject constructor(private val api: VlsApi) : RegularizeTransactionUseCase {
        /**
         * Only the transaction's id goes into the request, not the rest of the Transaction.
         */
        override fun execute(params: Params): Single<Result> = api.regularize(
            VlsApi.RegularizationRequest(params.transaction.id, params.accountId, params.motif)
        )
    }
}
