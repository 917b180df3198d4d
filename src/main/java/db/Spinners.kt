package db

import android.widget.AdapterView

/** An item of the adapter is selected. */
fun AdapterView<*>.hasSelection(): Boolean = selectedItemPosition in 0 until count
