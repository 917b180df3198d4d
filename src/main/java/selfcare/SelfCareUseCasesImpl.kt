/*
 * Self-care use case holder built by the change-support module; it hands out the injected
 * subscription-details loader on each request.
 */
package selfcare

import selfcarebase.SelfCareUseCases
import subscriptions.LoadSubscriptionDetailsUseCase

class SelfCareUseCasesImpl(
    private val loadSubscriptionDetails: LoadSubscriptionDetailsUseCase,
    private val sendSelfCareUseCase: SendSelfCareUseCase
) : SelfCareUseCases {
    override fun getLoadSubscriptionDetails(): LoadSubscriptionDetailsUseCase = loadSubscriptionDetails
}
