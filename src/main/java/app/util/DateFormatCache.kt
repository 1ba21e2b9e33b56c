/*
 * Holds one formatter map per thread for callers to fill and reuse.
 */
package app.util

import java.text.SimpleDateFormat

/** Date formatters cached per thread (SimpleDateFormat is not thread-safe), by pattern. */
object DateFormatCache {
    /**
     * Each thread gets its own empty HashMap on its first get.
     */
    val threadLocalFormats: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        ThreadLocal.withInitial { HashMap() }
}
