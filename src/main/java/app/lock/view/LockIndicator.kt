/*
 * Contract for one grid dot: it exposes its view and takes state marks.
 */
package app.lock.view

import android.view.View

interface LockIndicator {
    fun getView(): View

    fun markMatched()

    fun reset()

    fun markUnmatched()

    fun markTouched()
    fun setDrawTrack(drawTrack: Boolean)
}
