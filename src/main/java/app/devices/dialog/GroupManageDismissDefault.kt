/*
 * No-op callback used as GroupManageDialog's default dismiss action.
 */
package app.devices.dialog

object GroupManageDismissDefault : Function0<Unit> {
    override fun invoke() {
    }
}
