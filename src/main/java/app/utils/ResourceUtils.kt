/*
 * Forwards string lookups to StringResolver and keeps its rule that null means unformatted.
 */
package app.utils

/** app.util.StringResolver under the name these callers import. */
object ResourceUtils {
    fun getString(id: Int, formatArgs: Array<Any?>? = null): String = app.util.StringResolver.getString(id, formatArgs)
}
