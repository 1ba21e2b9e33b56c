// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth (JPush SDK, not served); only the members the app calls.
package cn.jiguang.api.utils

import android.content.Context

/** Whether the push SDK may collect device data: the user's answer to the privacy dialogs. */
object JCollectionAuth {
    @Volatile
    private var auth: Boolean = false

    /**
     * The flag is only stored; nothing in this stub reads it.
     */
    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        this.auth = auth
    }
}
