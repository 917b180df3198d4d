package com.telmerio.cyclocity.vls.domain.model.rewards

/**
 * A way to earn reward points: [name] earns [points] while [isEnabled].
 */
data class Configuration(val id: Long, val name: String, val points: Int, val isEnabled: Boolean)
