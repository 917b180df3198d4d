package usecases

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Downloads the payment proof of a transaction: its bytes and the file name to save them under.
 */
interface GetTransactionProofUseCase {
    class Proof(val bytes: ByteArray, val fileName: String)

    fun execute(transactionId: UUID): Single<Proof>

    class Impl @Inject constructor(private val api: VlsApi) : GetTransactionProofUseCase {
        override fun execute(transactionId: UUID): Single<Proof> {
            val fileName = "proof-$transactionId.txt"
            return api.getTransactionProof(fileName).map { body -> body.use { Proof(it.bytes(), fileName) } }
        }
    }
}
