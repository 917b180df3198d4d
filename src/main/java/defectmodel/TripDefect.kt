package defectmodel

/** A defect that a trip's bike may have. */
data class TripDefect(val id: Long, val label: String)

/** What is sent to declare a defect of a trip's bike. */
data class TripDefectDeclaration(
    val defectId: Long,
    val comment: String,
    val bikeBlocking: Boolean,
    val fallback: Boolean
)
