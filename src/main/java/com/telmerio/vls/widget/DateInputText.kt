/*
 * Turns an InputText into a date field: typing is disabled and a tap opens a date picker whose
 * choice is stored and shown as text.
 */
package com.telmerio.vls.widget

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import com.telmerio.cyclocity.vls.core.widget.InputText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * An [InputText] that holds a date, picked in a date picker and shown with [datePattern].
 */
class DateInputText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    InputText(context, attrs) {

    var datePattern: String = "dd/MM/yyyy"

    private var selectedDate: Calendar? = null

    init {
        // Not focusable, so no keyboard opens and a tap goes to the picker instead.
        editText.isFocusable = false
        editText.setOnClickListener { pickDate() }
    }

    fun setDate(date: Calendar, pattern: String) {
        // The pattern is kept, so later picks are formatted with it too.
        datePattern = pattern
        selectedDate = date
        text = SimpleDateFormat(pattern, Locale.getDefault()).format(date.time)
    }

    fun getDate(): Calendar? = selectedDate

    private fun pickDate() {
        // With no date chosen yet, the picker opens on today.
        val shown = selectedDate ?: Calendar.getInstance()
        DatePickerDialog(context, { _, year, month, day ->
            setDate(Calendar.getInstance().apply { clear(); set(year, month, day) }, datePattern)
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show()
    }
}
