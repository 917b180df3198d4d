/*
 * Wraps a self-care case and its account id in one request. It returns the backend's answer
 * unchanged as a Result.
 */
package selfcare

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.selfcare.SelfCareCreateCase
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Sends a self-care case of an account; the backend answers whether it was refused.
 */
interface SendSelfCareUseCase {
    class Params(val accountId: UUID, val case: SelfCareCreateCase)

    /**
     * Produced by the API call, not by this code. message is nullable, so a refusal may come
     * without text.
     */
    class Result(val isError: Boolean, val message: String?)

    fun execute(params: Params): Single<Result>

    class Impl @Inject constructor(private val api: VlsApi) : SendSelfCareUseCase {
        override fun execute(params: Params): Single<Result> =
            api.sendSelfCareCase(VlsApi.SelfCareCaseRequest(params.accountId, params.case))
    }
}
