package com.telmerio.vls.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.telmerio.vls.amiens.R

/**
 * The civilities (Mr, Ms, Other) as boxes to tap; the choice is the box's index, -1 for none.
 */
class CivilityChoiceBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnChoiceChangedListener {
        fun onChoiceChanged(choice: Int)
    }

    private var selected = -1
    private var listener: OnChoiceChangedListener? = null
    private val choices: List<View>

    init {
        inflate(context, R.layout.civility_choice_box, this)
        choices = listOf(R.id.civilityMr, R.id.civilityMs, R.id.civilityOther).map { findViewById<View>(it) }
        choices.forEachIndexed { index, choice -> choice.setOnClickListener { select(index, true) } }
    }

    /** Selects the choice [index] (-1: none); [notify] tells the listener. */
    fun select(index: Int, notify: Boolean) {
        selected = index
        choices.forEachIndexed { i, choice -> choice.isSelected = i == index }
        if (notify) listener?.onChoiceChanged(index)
    }

    fun getChoice(): Int = selected

    fun setOnChoiceChangedListener(listener: OnChoiceChangedListener) {
        this.listener = listener
    }
}
