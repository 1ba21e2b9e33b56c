/*
 * Thin access to string and string-array resources through StringUtils.
 */
package app.util

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils

/** Reads the app's string resources, formatting them with the arguments given. */
object StringResolver {
    /**
     * A null formatArgs uses the unformatted lookup; otherwise the array is spread as format
     * arguments.
     */
    fun getString(@StringRes id: Int, formatArgs: Array<Any?>? = null): String =
        if (formatArgs == null) StringUtils.getString(id) else StringUtils.getString(id, *formatArgs)

    /**
     * Alias of getString.
     */
    fun resolve(@StringRes id: Int, formatArgs: Array<Any?>? = null): String = getString(id, formatArgs)

    fun getStringArray(@ArrayRes id: Int): Array<String> = StringUtils.getStringArray(id)

    /**
     * Alias of getStringArray.
     */
    fun resolveArray(@ArrayRes id: Int): Array<String> = getStringArray(id)
}
