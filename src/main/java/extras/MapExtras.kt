/*
 * Keys and setters for handing a map event or a search result to a screen.
 */
package extras

import android.content.Intent
import com.telmerio.vls.app.map.model.MapEvent
import java.io.Serializable

const val EXTRA_MAP_EVENT = "extra_map_event"
const val EXTRA_SEARCH_RESULT = "extra_search_result"

fun Intent.putMapEvent(event: MapEvent): Intent = putExtra(EXTRA_MAP_EVENT, event)

/**
 * A null result is put as well.
 */
fun Intent.putSearchResult(result: Serializable?): Intent = putExtra(EXTRA_SEARCH_RESULT, result)
