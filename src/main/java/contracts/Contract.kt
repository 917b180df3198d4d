package contracts

import com.telmerio.cyclocity.vls.core.domain.model.map.Location

/**
 * The operator's contract, loaded from the backend at start.
 */
data class Contract(
    val code: String,
    val name: String?,
    val settings: Settings,
    val displaySettings: DisplaySettings,
    val configuration: Configuration
) {
    data class Settings(
        val address: String?,
        val phone: String?,
        val schedule: String?,
        val email: String?,
        val allowsSharedAccounts: Boolean,
        val personalIdentifier: String?,
        val isCivilityOtherEnabled: Boolean,
        val isOverflowAllowed: Boolean,
        val isRewardsEnabled: Boolean,
        val defaultLocation: Location,
        /** A trip without both stations shows the anonymous map. */
        val isAnonymousMapEnabled: Boolean = false
    )

    class DisplaySettings(val isStationNumberVisible: Boolean)

    data class Configuration(val statisticsTypes: List<String>)
}
