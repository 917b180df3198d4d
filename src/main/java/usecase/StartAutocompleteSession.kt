package usecase

import java.util.UUID
import javax.inject.Inject

/**
 * Starts a place search session: the queries of one search and the details of the place picked
 * carry the same session token.
 */
class StartAutocompleteSession @Inject constructor() {
    fun execute(): String = UUID.randomUUID().toString()
}
