/*
 * Exposes sign-up use cases to Dagger. SignUpUseCases.Impl returns the injected
 * CheckIdentityUseCase.Impl, and SignUpUseCasesModule serves that Impl as SignUpUseCases.
 */
package com.telmerio.vls.app.signup

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import dagger.Module
import dagger.Provides
import identity.IdentityQuery
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import users.User

interface SignUpUseCases {
    fun checkIdentity(): CheckIdentityUseCase

    class Impl @Inject constructor(private val checkIdentity: CheckIdentityUseCase.Impl) : SignUpUseCases {
        /**
         * The same injected instance is returned on every call.
         */
        override fun checkIdentity(): CheckIdentityUseCase = checkIdentity
    }
}

/**
 * Asks the backend for the user that [IdentityQuery] names; an unknown one fails with an HTTP 404.
 */
interface CheckIdentityUseCase {
    fun execute(query: IdentityQuery): Single<User>

    class Impl @Inject constructor(private val api: VlsApi) : CheckIdentityUseCase {
        // The when has one branch, ByEmail, which looks the user up by email through
        // VlsApi.getUser. It compiles without an else only while ByEmail is the sole IdentityQuery
        // case.
        override fun execute(query: IdentityQuery): Single<User> = when (query) {
            is IdentityQuery.ByEmail -> api.getUser(query.email)
        }
    }
}

@Module
object SignUpUseCasesModule {
    @Provides
    fun provideUseCases(impl: SignUpUseCases.Impl): SignUpUseCases = impl
}
