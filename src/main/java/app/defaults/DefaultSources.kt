package app.defaults

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Key whose default factory yields null.
 */
val defaultSource: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf {
    // The default is produced lazily, only when first read.
    null
}
