/*
 * Holder for the seven use cases the station screen depends on, built in StationModule by
 * StationUseCasesImpl.
 */
package com.telmerio.vls.app.station

import cc.AuthenticateUseCase
import ee.BookBikeUseCase
import ee.BookmarkUseCase
import ee.LoadDataUseCase
import ee.LoadStationUseCase
import ee.ReleaseBikeUseCase
import usecases.GetOfferUseCase

interface StationUseCases {
    val loadData: LoadDataUseCase
    val authenticate: AuthenticateUseCase
    /**
     * Named offer here, but StationUseCasesImpl fills it from its getOffer argument.
     */
    val offer: GetOfferUseCase
    val releaseBike: ReleaseBikeUseCase
    val bookBike: BookBikeUseCase
    val loadStation: LoadStationUseCase
    val bookmark: BookmarkUseCase
}
