package app.common

import android.app.Activity
import android.content.Context

/** [getActivity] in receiver form. */
fun Context.getActivity(): Activity? = getActivity(this)
