package filter

/**
 * Tells which items of a map group are shown.
 */
fun interface ItemFilter<T> {
    fun accept(item: T): Boolean
}
