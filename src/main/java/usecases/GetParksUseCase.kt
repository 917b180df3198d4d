/*
 * Loads the list of parks through VlsApi.getParks. Impl, injected with the api, returns that
 * Single unchanged, with no filtering or caching.
 */
package usecases

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.domain.model.park.Park
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

interface GetParksUseCase {
    fun execute(): Single<List<Park>>

    class Impl @Inject constructor(private val api: VlsApi) : GetParksUseCase {
        override fun execute(): Single<List<Park>> = api.getParks()
    }
}
