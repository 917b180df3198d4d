package com.telmerio.cyclocity.vls.core.app.adapter.recyclerview

/** How many items of a [RecyclerViewAdapter] a click selects. */
enum class SelectionMode {
    NONE,
    SINGLE
}
