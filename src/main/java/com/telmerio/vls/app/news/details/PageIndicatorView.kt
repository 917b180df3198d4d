package com.telmerio.vls.app.news.details

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import views.setVisible

/**
 * "page/count" between a previous and a next arrow, each shown only when there is a page that way.
 */
class PageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val previous = TextView(context).apply { text = "‹" }
    private val page = TextView(context)
    private val next = TextView(context).apply { text = "›" }

    init {
        gravity = Gravity.CENTER
        addView(previous)
        addView(page)
        addView(next)
    }

    fun setPreviousButtonVisible(visible: Boolean) = previous.setVisible(visible, gone = false)

    fun setNextButtonVisible(visible: Boolean) = next.setVisible(visible, gone = false)

    /** A [position] outside the pages (-1: none at the centre) shows no page and no arrow. */
    fun update(position: Int, count: Int) {
        page.text = if (position in 0 until count) "${position + 1}/$count" else ""
        setPreviousButtonVisible(position in 1 until count)
        setNextButtonVisible(position in 0 until count - 1)
    }
}
