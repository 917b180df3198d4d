/*
 * Reads an EditText's text, giving an empty string when the text is null.
 */
package db

import android.widget.EditText

fun EditText.toText(): String = text?.toString().orEmpty()
