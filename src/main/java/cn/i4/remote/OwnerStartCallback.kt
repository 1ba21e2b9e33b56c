/*
 * Function object that hands a lifecycle owner to the activity's view model, doing nothing while
 * the model is null.
 */
package cn.i4.remote

import androidx.lifecycle.LifecycleOwner

class OwnerStartCallback(
    private val activity: MainActivity
) : (LifecycleOwner) -> Unit {
    override fun invoke(p1: LifecycleOwner) {
        activity.viewModel?.injectLifecycleOwner(p1)
    }
}
