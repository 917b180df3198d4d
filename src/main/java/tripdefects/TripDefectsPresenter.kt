/*
 * Loads the defects that can be declared and declares one for a trip. Both requests run on the io
 * scheduler and report to TripDefectsView on the ui scheduler.
 */
package tripdefects

import base.BasePresenter
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import defectmodel.TripDefectDeclaration
import disposables.DisposableContainer
import extensions.addTo
import javax.inject.Inject

interface TripDefectsPresenter : BasePresenter {
    /** Loads the defects that can be declared on the trip [tripId]. */
    fun loadDefects(tripId: Long)

    /** Sends the view's selected defect, comment and bike-blocking flag for the trip [tripId]. */
    fun declareDefect(tripId: Long, fallback: Boolean)

    class Impl @Inject constructor(
        private val view: TripDefectsView,
        private val api: VlsApi,
        private val schedulers: SchedulerProvider
    ) : TripDefectsPresenter {

        override val disposables = DisposableContainer()

        // The loading state is hidden only on success. An error goes to showError alone, so the
        // loading state is not hidden then.
        override fun loadDefects(tripId: Long) {
            api.getDefects()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ defects ->
                    view.hideLoading()
                    view.showDefects(defects)
                }, view::showError)
                .addTo(disposables)
        }

        override fun declareDefect(tripId: Long, fallback: Boolean) {
            // The view is read on the caller's thread before the request starts, so a defect must
            // already be selected. The same defect object goes back to onDefectSelected on
            // success.
            val defect = view.selectedDefect
            // fallback is passed through unchanged as the declaration's last field.
            val declaration = TripDefectDeclaration(defect.id, view.comment, view.isBikeBlocking, fallback)
            api.declareTripDefect(tripId, declaration)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ view.onDefectSelected(defect) }, view::showDefectError)
                .addTo(disposables)
        }
    }
}
