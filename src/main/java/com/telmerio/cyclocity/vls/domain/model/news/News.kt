/*
 * A news item with its number, its title and its body text.
 */
package com.telmerio.cyclocity.vls.domain.model.news

data class News(
    val id: Int,
    val title: String,
    val text: String
)
