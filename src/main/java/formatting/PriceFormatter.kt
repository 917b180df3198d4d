package formatting

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PriceFormatter {

    /**
     * Prices, dates and station labels as the screens show them, in the default locale.
     */
    object DateFormatHelper {
        private val stationNumberPrefix = Regex("^\\s*(\\d+)\\s*-\\s*")

        fun formatPrice(price: Double): String = String.format(Locale.getDefault(), "%.2f €", price)

        fun formatDate(date: Date, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)

        fun formatDate(date: LocalDate, pattern: String): String =
            date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

        fun formatTime(date: Date, pattern: String = "HH:mm"): String = formatDate(date, pattern)

        /** "00012 - GARE DU NORD" → "GARE DU NORD". */
        fun formatStationName(name: String?): String = name.orEmpty().replace(stationNumberPrefix, "").trim()

        /** The station's number, else the number its name starts with. */
        fun formatStationNumber(name: String?, number: Number?): String =
            number?.toLong()?.toString()
                ?: stationNumberPrefix.find(name.orEmpty())?.groupValues?.get(1)?.toLong()?.toString()
                ?: ""
    }
}
