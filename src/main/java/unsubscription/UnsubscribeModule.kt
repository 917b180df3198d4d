/*
 * Dagger bindings for the unsubscribe screen. The fragment serves as the view, and the concrete
 * classes back the presenter and use case interfaces.
 */
package unsubscription

import com.telmerio.vls.app.selfcare.unsubscribe.SelfCareUnsubscribeFragment
import dagger.Module
import dagger.Provides

@Module
class UnsubscribeModule {
    @Provides
    fun provideView(fragment: SelfCareUnsubscribeFragment): UnsubscribeView = fragment

    @Provides
    fun bindPresenter(impl: UnsubscribePresenterImpl): UnsubscribePresenter = impl

    @Provides
    fun bindUnsubscribeUseCase(impl: UnsubscribeUseCase.Impl): UnsubscribeUseCase = impl
}
