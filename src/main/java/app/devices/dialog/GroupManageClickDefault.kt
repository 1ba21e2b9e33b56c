/*
 * No-op callback used as GroupManageDialog's default click action.
 */
package app.devices.dialog

object GroupManageClickDefault : Function0<Unit> {
    override fun invoke() {
    }
}
