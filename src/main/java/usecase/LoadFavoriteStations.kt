package usecase

import io.reactivex.rxjava3.core.Single
import stations.GetAllStationsUseCase
import java.util.UUID
import javax.inject.Inject

/**
 * Loads the ids of the stations that an account keeps as favourites.
 */
class LoadFavoriteStations @Inject constructor(
    private val favoriteStations: GetAllStationsUseCase.GetAllStationsUseCaseImpl
) {
    fun execute(accountId: UUID): Single<List<Long>> =
        favoriteStations.execute(GetAllStationsUseCase.GetAllStationsRequest(accountId))
            .map { stations -> stations.map { it.id } }
}
