/*
 * Resolves string resources through StringUtils, with no Compose context needed.
 */
package common

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils

/** Reads string resources outside composition. */
object ResourceHelper {
    /**
     * A null formatArgs takes the unformatted overload; otherwise the array is spread into the
     * format arguments.
     */
    fun getString(@StringRes id: Int, formatArgs: Array<out Any>?): String =
        if (formatArgs == null) StringUtils.getString(id) else StringUtils.getString(id, *formatArgs)
}
