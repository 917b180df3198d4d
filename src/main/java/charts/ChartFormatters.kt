package charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale
import kotlin.math.roundToInt

/** The statistics are counts: the left axis shows whole numbers. */
class LeftAxisFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = value.roundToInt().toString()
}

/** A month's bars stand at their day of the month. */
open class MonthAxisFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = value.roundToInt().toString()
}

/** A week's bars also stand at their day of the month. */
class WeekAxisFormatter : MonthAxisFormatter()

/** A year's bars stand at their month (1 to 12), shown by its short name. */
class YearAxisFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        value.roundToInt().takeIf { it in 1..12 }
            ?.let { Month.of(it).getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
            .orEmpty()
}

/** The value above a bar, as a whole number. */
class ValueFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String =
        value.roundToInt().toString()
}
