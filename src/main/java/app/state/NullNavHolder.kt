package app.state

import androidx.compose.runtime.compositionLocalOf
import o000O0.OooOOO_2

object NullNavHolder {
    /**
     * Defaults to null, so readers must handle a missing controller.
     */
    val nullableNav = compositionLocalOf<OooOOO_2?> { null }
}
