/*
 * Gives self-care presenters the use case that loads subscription details.
 */
package selfcarebase

import subscriptions.LoadSubscriptionDetailsUseCase

interface SelfCareUseCases {
    fun getLoadSubscriptionDetails(): LoadSubscriptionDetailsUseCase
}
