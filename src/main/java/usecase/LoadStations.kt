/*
 * Passes the API's open-data station list through unchanged, with no caching, filtering or
 * sorting.
 */
package usecase

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Loads every station of the open data.
 */
class LoadStations @Inject constructor(private val api: VlsApi) {
    fun execute(): Single<List<OpenDataStation>> = api.getStations()
}
