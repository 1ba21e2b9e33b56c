package app.state

import android.annotation.SuppressLint
import o000O0.OooOOO_2

object ActivityRef {
    /**
     * Holding the activity statically keeps it alive until it is set back to null.
     */
    @SuppressLint("StaticFieldLeak")
    var activity: OooOOO_2? = null
}
