/*
 * Trip defect screen: it supplies the chosen defect, comment and blocking flag, and shows results.
 */
package tripdefects

import defectmodel.TripDefect

interface TripDefectsView {
    val comment: String

    val selectedDefect: TripDefect

    val isBikeBlocking: Boolean

    fun showDefects(defects: List<TripDefect>)

    /** [defect] was declared. */
    fun onDefectSelected(defect: TripDefect)

    fun showDefectError(error: Throwable)

    fun showError(error: Throwable)

    fun hideLoading()
}
