package bundles

import android.os.Bundle

/**
 * Saves the enum's name (null when there is none); `Enum.valueOf(getString(key))` reads it back.
 */
fun Bundle.writeEnum(key: String, value: Enum<*>?) = putString(key, value?.name)
