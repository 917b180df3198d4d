/*
 * Callbacks for a declared defect's id or a failure.
 */
package tripdefects

interface TripDefectsListener {
    fun onDefectDeclared(id: Long)

    fun onError(error: Throwable)
}
