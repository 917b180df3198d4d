/*
 * Calendar helpers; addYears shifts the receiver itself and returns it.
 */
package dates

import java.util.Calendar
import java.util.Date

fun Calendar.addYears(years: Int): Calendar = apply { add(Calendar.YEAR, years) }

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }
