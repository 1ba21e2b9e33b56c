package util

import androidx.annotation.StringRes

/** The app string with this resource id. */
fun @receiver:StringRes Int.res2String(): String = app.util.StringResolver.getString(this)
