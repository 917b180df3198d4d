package identity

/** How the backend is asked for a user. */
sealed class IdentityQuery {
    data class ByEmail(val email: String) : IdentityQuery()
}
