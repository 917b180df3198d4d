/*
 * Groups the use cases that the favourites screen loads and deletes with.
 */
package com.telmerio.vls.app.account.favorite

import stations.DeleteStationBookmarksUseCase
import stations.GetAllStationsUseCase

interface FavoritesUseCases {
    val allStationsUseCase: GetAllStationsUseCase
    val deleteBookmarksUseCase: DeleteStationBookmarksUseCase
}
