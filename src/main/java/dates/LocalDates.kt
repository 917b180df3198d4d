/*
 * The month check also needs equal years, so equal months in different years fail.
 */
package dates

import org.threeten.bp.LocalDate

fun LocalDate.isSameMonth(other: LocalDate): Boolean = isSameYear(other) && month == other.month

fun LocalDate.isSameYear(other: LocalDate): Boolean = year == other.year
