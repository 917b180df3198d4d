/*
 * Decides whether the email entered in the sign-up step may go on to the next step. validateEmail
 * rejects a badly formed address at once. Otherwise it wraps an identity lookup in a ResultSingle,
 * turned into a StepResult, whose emitted Boolean says whether sign-up continues. The private
 * consumers share the presenter's view and behavior: one shows progress on subscription, one
 * judges a found user against the current contract, and one treats a not-found API error as a free
 * email.
 */
package signup

import behavior.AccountBehavior
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.vls.app.signup.SignUpUseCases
import com.telmerio.vls.widget.stepper.StepException
import disposables.DisposableContainer
import identity.IdentityQuery
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import reactive.ResultEmitter
import reactive.ResultSingle
import reactive.StepResult
import extensions.addTo
import reactive.toStepResult
import timber.log.Timber
import users.User
import validation.Validators

class SignUpPresenterImpl @Inject constructor(
    val view: SignUpView,
    val useCases: SignUpUseCases,
    private val schedulers: SchedulerProvider,
    private val behavior: AccountBehavior
) : SignUpPresenter, LifecycleEventObserver {

    override val disposables = DisposableContainer()

    /**
     * ON_START and ON_STOP are forwarded to the BasePresenter hooks; other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    /**
     * Nothing is loaded on start; the only remote work happens in validateEmail.
     */
    override fun onStart() {
    }

    fun validateEmail(email: String): StepResult {
        // First we validate the format
        if (!Validators.isValidEmail(email)) {
            view.displayInvalidEmail()
            // A malformed email fails the step synchronously, with no network call and no progress
            // shown.
            return StepResult.error(StepException.Validation())
        }

        // Then we check if a user already exists with this email
        val single = ResultSingle.create<Boolean> {
            view.displayEmail(email)

            val request = IdentityQuery.ByEmail(email)
            useCases.checkIdentity()
                .execute(request)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(SignUpProgressConsumer(this))
                .doFinally { view.hideProgress() }
                .subscribe(
                    EmailCheckSuccessConsumer(
                        this,
                        it
                    ),
                    EmailCheckErrorConsumer(
                        it,
                        this
                    )
                )
                .addTo(disposables)
        }

        return single.toStepResult()
    }

    /**
     * Ignores the disposable itself; subscribing only triggers the view's progress indicator.
     */
    private class SignUpProgressConsumer(private val presenter: SignUpPresenterImpl) : Consumer<Disposable> {
        override fun accept(t: Disposable) = onSubscribe(t)

        private fun onSubscribe(disposable: Disposable) {
            presenter.view.showProgress()
        }
    }

    /**
     * A [Consumer] that intends to treat [User] items emitted by an upstream.
     * It handles default processing for success checking an identity
     */
    private class EmailCheckSuccessConsumer(
        private val presenter: SignUpPresenterImpl,
        private val subscriber: ResultEmitter<Boolean>
    ) : Consumer<User> {
        override fun accept(t: User) = onUserLoaded(t)

        private fun onUserLoaded(user: User) {
            val id = user.contractId()
            // Example: with sharing allowed, a found user on contract B while the current contract
            // is A emits true. The same user on contract A, or with sharing disallowed or a null
            // id, reaches the next branch and emits false.
            when {
                presenter.behavior.contract.settings.allowsSharedAccounts && user.exists() && id != null && presenter.behavior.contractId() != id -> {
                    // user exists on another contract so we can continue sign-up
                    presenter.view.displayEmailInUse(id)
                    Timber.tag("SignUpActivity").i("The email is already used on another contract, continuing sign-up")
                    subscriber.onNext(true)
                }
                user.exists() -> {
                    // user already exists, sign-up cannot continue
                    presenter.view.displayNewUser()
                    subscriber.onNext(false)
                }
                else -> {
                    // user does not exist yet so we can continue sign-up
                    subscriber.onNext(true)
                }
            }
            // Every branch emits exactly one value, so completing here closes the result after
            // that single emission.
            subscriber.onComplete()
        }
    }

    /**
     * A [Consumer] that intends to treat [Throwable] items emitted by an upstream.
     * It handles default processing for error checking an identity
     */
    private class EmailCheckErrorConsumer(
        private val subscriber: ResultEmitter<Boolean>,
        private val presenter: SignUpPresenterImpl
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) = onCheckError(t)

        private fun onCheckError(e: Throwable) {
            when {
                // Only a not-found API error counts as a free email, and the view is not notified
                // in that case; network or other API failures show the error and block the step.
                e is RetrofitApiException && e.apiError().isNotFound() -> {
                    // User was not found so we can continue the sign-up
                    Timber.tag("SignUpActivity").i("The user does not exist yet, continuing sign-up")
                    subscriber.onNext(true)
                }
                else -> {
                    Timber.tag("SignUpActivity").e(e, "An error occurred while checking identity existence")
                    presenter.view.displayIdentityError(e)
                    subscriber.onNext(false)
                }
            }
            // Completed after either branch's single emission, like the success consumer.
            subscriber.onComplete()
        }
    }
}
