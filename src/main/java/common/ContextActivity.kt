/*
 * Finds the Activity behind a context by walking its base-context chain.
 */
package common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context belongs to (unwrapping ContextWrappers), or null. */
val Context.activity: Activity?
    get() {
        var context: Context? = this
        // Stops at the first Activity; a context that is not a ContextWrapper ends the walk, and
        // the getter returns null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
