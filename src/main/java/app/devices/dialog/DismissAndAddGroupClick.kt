/*
 * A function object that closes the dialog first and then runs the add-group action.
 */
package app.devices.dialog

class DismissAndAddGroupClick(
    private val onDismissRequest: () -> Unit,
    private val addGroupClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
        addGroupClick()
    }

}
