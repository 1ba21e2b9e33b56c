/*
 * Default no-op for LifecycleEventsEffect's onResume callback, ignoring the owner.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import androidx.lifecycle.LifecycleOwner

val OnResumeNoOp = { _: LifecycleOwner -> }
