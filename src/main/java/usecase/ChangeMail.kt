package usecase

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * Asks the backend to change an account's email; the backend mails the new address a link to
 * confirm it.
 */
interface ChangeMail {
    data class Params(val userId: UUID, val email: String, val redirected: Boolean)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(private val api: VlsApi) : ChangeMail {
        override fun execute(params: Params): Completable = api.changeMail(params)
    }
}
