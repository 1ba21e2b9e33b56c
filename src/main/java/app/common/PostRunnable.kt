/*
 * A Runnable that, when posted, makes the parent view redraw by invalidating it.
 */
package app.common

import android.view.View

/** Posted on each dot once it is added: redraws [parent] after the dot at [index] has a layout. */
class PostRunnable(private val index: Int, private val flag: Int, private val parent: View) : Runnable {
    override fun run() {
        parent.invalidate()
    }
}
