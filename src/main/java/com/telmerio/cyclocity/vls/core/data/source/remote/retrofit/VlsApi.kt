/*
 * Declares the backend's REST endpoints, which Retrofit implements. Each annotation gives the HTTP
 * method and a path relative to the configured base URL: @Path fills a segment, @Query appends a
 * parameter and @Body is serialized as the request body. Calls returning Single emit one parsed
 * response, and those returning Completable only report success or failure. Nothing is sent until
 * the returned stream is subscribed, and each subscription sends the request again.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit

import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import com.telmerio.cyclocity.vls.domain.model.news.News
import com.telmerio.cyclocity.vls.core.domain.model.selfcare.SelfCareCreateCase
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripRoute
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import contracts.Contract
import defectmodel.TripDefect
import defectmodel.TripDefectDeclaration
import io.reactivex.rxjava3.core.Completable
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import regularization.RegularizeTransactionUseCase
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import selfcare.SendSelfCareUseCase
import usecase.ChangeMail
import user.ResetPasswordUseCase
import java.util.UUID

/**
 * The backend's REST calls that the use cases make.
 */
interface VlsApi {
    /**
     * AccountBehavior.load calls this with its configured code, which fills the path: code ABC
     * requests contracts/ABC.
     */
    @GET("contracts/{code}")
    fun getContract(@Path("code") code: String): Single<Contract>

    /**
     * Offer and subscription ids are plain strings here, unlike the UUIDs of accounts and
     * transactions.
     */
    @GET("offers/{id}")
    fun getOffer(@Path("id") id: String): Single<Offer>

    @GET("subscriptions/{id}")
    fun getSubscription(@Path("id") id: String): Single<Subscription>

    @POST("selfCareCases")
    fun sendSelfCareCase(@Body case: SelfCareCaseRequest): Single<SendSelfCareUseCase.Result>

    /**
     * Request body of sendSelfCareCase, pairing the account id with the case to create.
     */
    class SelfCareCaseRequest(val accountId: UUID, val case: SelfCareCreateCase)

    // account screens
    @GET("accounts/{id}")
    fun getAccount(@Path("id") id: UUID): Single<Account>

    /**
     * Retrofit leaves a null query parameter out, so a null id sends only the email.
     */
    @GET("accounts")
    fun findAccounts(@Query("email") email: String, @Query("id") id: UUID?): Single<List<Account>>

    /**
     * Same path as updatePassword; here the body is the whole Account.
     */
    @PATCH("accounts/{id}")
    fun updateAccount(@Path("id") id: UUID, @Body account: Account): Completable

    @PATCH("accounts/{id}")
    fun updatePassword(@Path("id") id: UUID, @Body change: PasswordChange): Completable

    /**
     * Body of updatePassword: only the new password goes in the PATCH.
     */
    class PasswordChange(val password: String)

    @DELETE("accounts/{id}")
    fun deleteAccount(@Path("id") id: UUID): Completable

    /**
     * Posts the use case's Params as the body, as they are.
     */
    @POST("mailChanges")
    fun changeMail(@Body params: ChangeMail.Params): Completable

    @POST("passwordResets")
    fun resetPassword(@Body params: ResetPasswordUseCase.Params): Completable

    // sign-up and subscription
    @GET("users/{email}")
    fun getUser(@Path("email") email: String): Single<users.User>

    @GET("parks")
    fun getParks(): Single<List<com.telmerio.cyclocity.vls.domain.model.park.Park>>

    // contact, shop, favourites, station
    @GET("shops")
    fun getShops(@Query("contractId") contractId: String?, @Query("type") type: String): Single<List<com.telmerio.cyclocity.vls.domain.model.shops.Shop>>

    /**
     * A null stationId is left out of the query, so only accountId is sent.
     */
    @GET("bookmarks")
    fun getBookmarks(@Query("accountId") accountId: UUID, @Query("stationId") stationId: Long?): Single<List<stations.StationBookmark>>

    @POST("bookmarks")
    fun addBookmark(@Body bookmark: stations.StationBookmark): Completable

    /**
     * Bookmarks are added as a whole object but deleted by their numeric id.
     */
    @DELETE("bookmarks/{id}")
    fun deleteBookmark(@Path("id") id: Long): Completable

    @GET("bikes")
    fun getBikes(@Query("stationId") stationId: Long): Single<List<com.telmerio.cyclocity.vls.core.domain.model.bike.Bike>>

    /** The booking takes the bike's id: a second booking of the same bike fails. */
    @POST("bookings")
    fun bookBike(@Body params: ee.BookBikeUseCase.Params): Completable

    /**
     * Keyed by the bike's id, the same id that the booking takes.
     */
    @DELETE("bookings/{bikeId}")
    fun releaseBike(@Path("bikeId") bikeId: Long): Completable

    // trips
    @GET("trips")
    fun getTrips(@Query("accountId") accountId: UUID): Single<List<Trip>>

    @GET("stations/{id}")
    fun getStation(@Path("id") id: Long): Single<OpenDataStation>

    /**
     * A trip's route, looked up by the trip's numeric id.
     */
    @GET("tripRoutes/{tripId}")
    fun getTripRoute(@Path("tripId") tripId: Long): Single<TripRoute>

    @GET("rewardConfigurations")
    fun getRewardConfigurations(): Single<List<Configuration>>

    @GET("defects")
    fun getDefects(): Single<List<TripDefect>>

    /**
     * The trip's id goes in the path and the declaration goes in the body.
     */
    @POST("trips/{tripId}/defectDeclarations")
    fun declareTripDefect(@Path("tripId") tripId: Long, @Body declaration: TripDefectDeclaration): Completable

    // statistics, news, offers
    /** One value per type and day, of the days [from]..[to] (ISO dates). */
    @GET("statistics")
    fun getStatistics(@Query("accountId") accountId: UUID?, @Query("date_gte") from: String, @Query("date_lte") to: String): Single<List<DailyStatistics>>

    /**
     * One element of getStatistics' result; date stays a string for callers to parse.
     */
    class DailyStatistics(val type: Statistics.Type, val date: String, val value: Int)

    @GET("news")
    fun getNews(): Single<List<News>>

    /** The offers of a grouping, or all offers when [groupingId] is null. */
    @GET("offers")
    fun getOffers(@Query("groupingId") groupingId: String?): Single<List<Offer>>

    // self-care and logging
    @GET("subscriptions")
    fun getAccountSubscriptions(@Query("accountId") accountId: String, @Query("status") status: String?): Single<List<Subscription>>

    @PATCH("subscriptions/{id}")
    fun updateSubscriptionStatus(@Path("id") id: String, @Body change: SubscriptionStatusChange): Completable

    /**
     * Body of updateSubscriptionStatus: the new status and an end date that may be null.
     */
    class SubscriptionStatusChange(val status: String, val endDate: java.util.Date?)
    // map
    @GET("stations")
    fun getStations(): Single<List<com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation>>

    @GET("places")
    fun searchPlaces(@Query("q") query: String, @retrofit2.http.Header("X-Places-Session") session: String?): Single<List<com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails>>

    /**
     * Takes the same optional session header as searchPlaces.
     */
    @GET("places/{id}")
    fun getPlace(@Path("id") id: String, @retrofit2.http.Header("X-Places-Session") session: String?): Single<com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails>

    // payments
    @GET("transactions/{id}")
    fun getTransaction(@Path("id") id: UUID): Single<Transaction>

    /**
     * Returns the raw, unparsed body; the caller reads its bytes and must close it.
     */
    @GET("proofs/{file}")
    fun getTransactionProof(@Path("file") file: String): Single<ResponseBody>

    /** The regularization takes the transaction's id: a second one of the same transaction fails. */
    @POST("regularizations")
    fun regularize(@Body request: RegularizationRequest): Single<RegularizeTransactionUseCase.Result>

    /**
     * Body of regularize: the transaction, its account and the motif as given.
     */
    class RegularizationRequest(val id: UUID, val accountId: UUID, val motif: String)
}
