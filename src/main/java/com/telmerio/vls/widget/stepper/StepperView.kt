package com.telmerio.vls.widget.stepper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.cyclocity.vls.core.widget.InputText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.Method
import steps.Step

/**
 * Shows its [StepView] children one at a time (layout contract in [StepView]).
 *
 * Entering a step runs its ON_CREATE [OnStepLifecycle] methods the first time, tells the listener,
 * then runs its INITIALIZE [StepAction]s. [next] runs the current step's VALIDATE, then ON_NEXT
 * actions: completion moves to the next enabled step, or past the last one ends the stepping; an
 * error keeps the step and is shown, unless it is a [StepException.Validation]. The annotated
 * methods are looked up on the activity and on the fragments inside the step; their results are
 * observed on the main thread.
 */
class StepperView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: OnStepLifecycle.OnStepChangedListener? = null
    private var current: StepView? = null
    private val created = mutableSetOf<Int>()
    private var running: Disposable? = null

    private val steps: List<StepView>
        get() = children.filterIsInstance<StepView>().toList()

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        steps.forEach { it.visibility = GONE }
    }

    override fun onDetachedFromWindow() {
        running?.dispose()
        super.onDetachedFromWindow()
    }

    fun setOnStepChangedListener(listener: OnStepLifecycle.OnStepChangedListener) {
        this.listener = listener
    }

    fun setStepEnabled(@IdRes id: Int, enabled: Boolean) {
        step(id).isEnabled = enabled
    }

    /**
     * A click on each of [views], or the keyboard action of a text field among them, asks for the
     * next step.
     */
    fun addNextViews(vararg views: View) = views.forEach { view ->
        val field = (view as? InputText)?.editText ?: view as? EditText
        if (field == null) {
            view.setOnClickListener { next() }
        } else {
            field.setOnEditorActionListener { _, _, event ->
                if (event == null || event.action == KeyEvent.ACTION_DOWN) next()
                true
            }
        }
    }

    /** Shows the first enabled step. */
    fun start() {
        steps.firstOrNull { it.isEnabled }?.let(::show)
    }

    fun next() {
        val step = current ?: return
        if (running?.isDisposed == false) return
        perform(step, StepLifecycle.Work.VALIDATE, StepLifecycle.Work.ON_NEXT) {
            val all = steps
            val following = all.drop(all.indexOf(step) + 1).firstOrNull { it.isEnabled }
            if (following != null) show(following) else listener?.onSteppingFinished()
        }
    }

    fun previous() {
        val all = steps
        all.take(all.indexOf(current ?: return)).lastOrNull { it.isEnabled }?.let(::show)
    }

    fun jumpTo(@IdRes id: Int) = show(step(id))

    private fun step(id: Int): StepView = steps.first { it.id == id }

    private fun show(step: StepView) {
        running?.dispose()
        current?.visibility = GONE
        current = step
        step.visibility = VISIBLE
        if (created.add(step.id)) {
            methods(step) { method ->
                method.getAnnotation(OnStepLifecycle::class.java)?.takeIf { it.event == StepLifecycle.Event.ON_CREATE }?.step
            }.forEach { it() }
        }
        listener?.onStepChanged(Step(step.id))
        perform(step, StepLifecycle.Work.INITIALIZE) {}
    }

    private fun perform(step: StepView, vararg works: StepLifecycle.Work, onComplete: () -> Unit) {
        val results = works.flatMap { work ->
            methods(step) { method -> method.getAnnotation(StepAction::class.java)?.takeIf { it.work == work }?.step }
        }
        if (results.isEmpty()) return onComplete()
        running = Completable.concat(results.map { call -> Completable.defer { call() as Completable } })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onComplete() }, { error ->
                if (error !is StepException.Validation) AndroidUtils.showErrorDialog(context, error)
            })
    }

    /**
     * The methods of the activity and of the fragments inside [step] whose annotation, read by
     * [stepOf], names [step] (or, on a fragment, names no step).
     */
    private fun methods(step: StepView, stepOf: (Method) -> Int?): List<() -> Any?> {
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter { fragment -> generateSequence(fragment.view) { it.parent as? View }.any { it === step } }
        return (listOf(activity to false) + fragments.map { it to true }).flatMap { (host, holdsStep) ->
            host.javaClass.methods
                .filter { method -> stepOf(method).let { it == step.id || holdsStep && it == View.NO_ID } }
                .map { method -> { method.invoke(host) } }
        }
    }
}
