package util

import android.app.Activity
import android.content.Context
import common.activity

/** The Activity this context belongs to (unwrapping ContextWrappers), or null. */
fun Context.findActivity(): Activity? = activity
