/*
 * Backs a spinner with a filtered view of parks. Setting parks reruns the filter at once, while
 * setFilter only stores the predicate until the next refresh. Spinner and dropdown rows both reuse
 * or inflate a platform text layout that shows the park's name.
 */
package ii

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.telmerio.cyclocity.vls.domain.model.park.Park

/**
 * A spinner's parks: those of [parks] that the filter keeps, as of the last [refresh].
 */
class ParkAdapter(private val context: Context) : BaseAdapter() {

    private var filter: (Park) -> Boolean = { true }
    private var shown: List<Park> = emptyList()

    var parks: List<Park> = emptyList()
        set(value) {
            field = value
            refresh()
        }

    /**
     * Only stores the predicate, so call refresh afterwards for it to take effect.
     */
    fun setFilter(filter: (Park) -> Boolean) {
        this.filter = filter
    }

    fun refresh() {
        shown = parks.filter(filter)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = shown.size

    /**
     * Positions index the filtered list, not parks.
     */
    override fun getItem(position: Int): Park = shown[position]

    /**
     * The item id is the park's id widened to Long.
     */
    override fun getItemId(position: Int): Long = shown[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        text(android.R.layout.simple_spinner_item, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        text(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent)

    private fun text(layout: Int, position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)).also {
            (it as TextView).text = shown[position].name
        }
}
