/*
 * Lists trip defects as single text rows, each showing the defect's label.
 */
package tripdefects

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import defectmodel.TripDefect

class TripDefectsAdapter : RecyclerViewAdapter<TripDefect>() {

    /**
     * The cast to TextView holds because the root of the platform layout
     * simple_list_item_activated_1 is a TextView. The activated style lets a row show a selected
     * state.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        DefectViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_activated_1, parent, false) as TextView
        )

    inner class DefectViewHolder(private val label: TextView) : ViewHolder(label) {
        override fun bind(item: TripDefect, position: Int) {
            label.text = item.label
        }
    }
}
