/*
 * On each invocation, tells allSelectChange whether the manager's current upload tasks are all
 * checked, as reported by isAllChecked.
 */
package transfer.ui

import app.transfer.cursor.isAllChecked
import app.transfer.task.UploadTaskManager

class AllSelectChangeAction(
    private val uploadTaskManage:UploadTaskManager,
    private val allSelectChange:(Boolean)->Unit
) : ()->Unit{

    override fun invoke() {
        allSelectChange(uploadTaskManage.getUploadTasks().isAllChecked())
    }
}
