/*
 * A single volatile Int, so a write on one thread is seen by reads on others.
 */
package app.drawer

/** Height in px of the soft keyboard (drawer) last reported on the control screen. */
object DrawerManager {
    @Volatile
    var pendingCount: Int = 0
}
