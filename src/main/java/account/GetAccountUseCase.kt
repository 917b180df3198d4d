/*
 * Fetches one account by its UUID from the backend as a Single that emits the account or an error;
 * Impl only forwards the id to VlsApi.getAccount.
 */
package account

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Reads an account from the backend.
 */
interface GetAccountUseCase {
    data class Params(val accountId: UUID)

    fun execute(params: Params): Single<Account>

    class Impl @Inject constructor(private val api: VlsApi) : GetAccountUseCase {
        override fun execute(params: Params): Single<Account> = api.getAccount(params.accountId)
    }
}
