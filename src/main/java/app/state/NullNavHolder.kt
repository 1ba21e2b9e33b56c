/*
 * Composition local for an optional flag provider; it yields null when nothing provides one.
 */
package app.state

import androidx.compose.runtime.compositionLocalOf

object NullNavHolder {
    val nullableNav = compositionLocalOf<FlagProvider?> { null }
}
