package stations

import java.util.UUID

/** A station that an account bookmarked. */
data class StationBookmark(val id: Long?, val accountId: UUID, val stationId: Long)
