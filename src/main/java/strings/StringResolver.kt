/*
 * Forwards getString to app.util.StringResolver, with formatArgs null by default.
 */
package strings

/** app.util.StringResolver under the name these callers import (its members are imported one by one). */
object StringResolver {
    fun getString(id: Int, formatArgs: Array<Any?>? = null): String = app.util.StringResolver.getString(id, formatArgs)
}
