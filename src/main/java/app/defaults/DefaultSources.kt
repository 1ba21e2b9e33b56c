package app.defaults

import runtime.CompositionLocalKey
import runtime.LazyFactory

/**
 * Key whose default factory yields null.
 */
val defaultSource: CompositionLocalKey<Any?> = LazyFactory.create {
    // The default is produced lazily, only when first read.
    null
}
