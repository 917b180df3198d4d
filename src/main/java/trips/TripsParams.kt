package trips

import java.util.UUID

/**
 * Which trips to load.
 */
sealed class TripsParams {
    data class ForAccount(val accountId: UUID) : TripsParams()
}
