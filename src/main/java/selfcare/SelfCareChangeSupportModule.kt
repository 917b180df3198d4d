/*
 * Dagger wiring for the self-care change-support detail screen. The detail fragment serves as the
 * SelfCareView, SelfCareChangeSupportPresenter as the SelfCarePresenter, and the
 * subscription-details and send-self-care implementations as their use-case interfaces. Both use
 * cases are then combined into one SelfCareUseCasesImpl that is handed to the presenter.
 */
package selfcare

import com.telmerio.vls.app.selfcare.changeSupport.detail.SelfCareChangeSupportDetailFragment
import dagger.Module
import dagger.Provides
import selfcarebase.SelfCarePresenter
import selfcarebase.SelfCareUseCases
import selfcarebase.SelfCareView
import subscriptions.LoadSubscriptionDetailsUseCase
import subscriptionsdata.LoadSubscriptionDetailsImpl

@Module
class SelfCareChangeSupportModule {

    @Provides
    fun provideView(fragment: SelfCareChangeSupportDetailFragment): SelfCareView = fragment

    @Provides
    fun provideUseCases(
        loadSubscriptionDetails: LoadSubscriptionDetailsUseCase,
        sendSelfCareUseCase: SendSelfCareUseCase
    ): SelfCareUseCases = SelfCareUseCasesImpl(loadSubscriptionDetails, sendSelfCareUseCase)

    @Provides
    fun bindPresenter(impl: SelfCareChangeSupportPresenter): SelfCarePresenter = impl

    @Provides
    fun bindLoadSubscriptionDetails(impl: LoadSubscriptionDetailsImpl): LoadSubscriptionDetailsUseCase = impl

    @Provides
    fun bindSendSelfCareUseCase(impl: SendSelfCareUseCase.Impl): SendSelfCareUseCase = impl
}
