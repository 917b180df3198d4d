package usecase

import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import javax.inject.Inject

/**
 * Finds the stations that match a query: those whose name holds it, whatever the case, and those
 * whose number starts with it.
 */
class LoadSearch @Inject constructor() {
    fun execute(query: String, stations: List<OpenDataStation>): List<OpenDataStation> {
        val text = query.trim()
        return stations.filter { it.name.orEmpty().contains(text, ignoreCase = true) || it.number.toString().startsWith(text) }
    }
}
