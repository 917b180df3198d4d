package extensions

object AddressFormatter {
    /** Appends [part] unless it is blank, after [separator] when the builder holds text already. */
    fun appendWithSeparator(builder: StringBuilder, part: String?, separator: String) {
        if (part.isNullOrBlank()) return
        if (builder.isNotEmpty()) builder.append(separator)
        builder.append(part)
    }
}
