/*
 * Draws a pill behind the text view's own drawing: the box is painted first, then super.onDraw
 * puts the text on top.
 */
package com.telmerio.vls.app.map.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The label of an itinerary marker: its text on a rounded box filled with [fillColor].
 */
class ItineraryLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var fillColor: Int = Color.WHITE
        set(value) {
            field = value
            // Redraws so a new colour shows at once.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.color = fillColor
        // A radius of half the height makes the ends full semicircles, e.g. 40 px high gives 20
        // px.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        super.onDraw(canvas)
    }
}
