package reactive

import com.telmerio.vls.widget.stepper.StepException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * What a step action returns: completion lets the stepper move on, an error keeps the step.
 */
typealias StepResult = Completable

interface ResultEmitter<T> {
    fun onNext(value: T)
    fun onComplete()
    fun onError(error: Throwable)
}

/**
 * One result, produced by [create]'s source through a [ResultEmitter] once subscribed.
 */
class ResultSingle<T : Any> private constructor(private val single: Single<T>) {

    fun asSingle(): Single<T> = single

    companion object {
        fun <T : Any> create(source: (ResultEmitter<T>) -> Unit): ResultSingle<T> =
            ResultSingle(Single.create { emitter ->
                source(object : ResultEmitter<T> {
                    override fun onNext(value: T) = emitter.onSuccess(value)
                    override fun onComplete() {}
                    override fun onError(error: Throwable) = emitter.onError(error)
                })
            })
    }
}

/**
 * true passes the step; false fails it with a validation error, the screen having told the user.
 */
fun ResultSingle<Boolean>.toStepResult(): StepResult = asSingle().flatMapCompletable {
    if (it) Completable.complete() else Completable.error(StepException.Validation())
}
