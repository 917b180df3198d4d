package com.telmerio.cyclocity.vls.core.domain.model.trip

import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import java.io.Serializable
import java.util.Date

/**
 * A trip of the account: where and when it started and ended, its bike and its price.
 * [duration] is in minutes; [stationNumber] and [stationName] name its rental station.
 */
data class Trip(
    val id: Long,
    val accountId: String?,
    val stationNumber: Int?,
    val stationName: String?,
    val departureStationId: Long?,
    val arrivalStationId: Long?,
    val departureAddress: String?,
    val arrivalAddress: String?,
    val bikeType: Bike.Type?,
    val startDate: Date?,
    val endDate: Date?,
    val duration: Int?,
    val price: Double,
    val discount: Double?,
    val rewardPoints: Int,
    val offerId: String?
) : Serializable
