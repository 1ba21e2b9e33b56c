/*
 * Wraps two actions as one no-argument function that runs dismiss first, then click.
 */
package app.devices.dialog

class GroupManageCallback(
    private val groupManageDismiss: () -> Unit,
    private val groupManageClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        groupManageDismiss()
        groupManageClick()
    }
}
