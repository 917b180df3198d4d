/*
 * Supplies app-wide bindings to every screen's injector: the application as Context, two shared
 * use cases bound to their Impl, and one VlsApi built once per component. The API's OkHttp
 * interceptor checks each answer before Gson reads it, and dates parse with an ISO 8601 zone
 * offset.
 */
package com.telmerio.vls.app.di

import account.GetAccountUseCase
import android.content.Context
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.VlsApplication
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import usecases.GetOfferUseCase
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Always the application, so objects that keep this Context do not hold an activity.
     */
    @Provides
    fun provideContext(application: VlsApplication): Context = application

    /** Use cases that several screens take. */
    @Provides
    fun provideGetOffer(impl: GetOfferUseCase.Impl): GetOfferUseCase = impl

    @Provides
    fun provideGetAccount(impl: GetAccountUseCase.Impl): GetAccountUseCase = impl

    /**
     * The backend named by the setting `api_base_url`, called on the io threads; an HTTP error
     * answer fails the call with a [RetrofitApiException].
     */
    @Provides
    @Singleton
    fun provideApi(context: Context): VlsApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.api_base_url))
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            // isSuccessful means a code from 200 to 299. A 404, for example, closes the body and
            // throws with 404 and the status message, so no converter ever sees that body.
            if (!response.isSuccessful) {
                response.close()
                throw RetrofitApiException(response.code, response.message)
            }
            response
        }.build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(VlsApi::class.java)
}
