package com.telmerio.cyclocity.vls.core.domain.model

/** Where a bike booking stands. */
enum class TransactionState { BOOKED, RELEASED }
