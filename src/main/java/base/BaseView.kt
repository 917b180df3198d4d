package base

/**
 * The view side of a presenter of type [P].
 */
interface BaseView<P>
