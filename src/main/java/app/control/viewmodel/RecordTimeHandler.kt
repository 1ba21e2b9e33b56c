/*
 * On every signal, stamps noOperationTimeData.recordTime with the current wall-clock milliseconds
 * and ignores the Boolean value.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.ControllerViewModel

class RecordTimeHandler(private val model: ControllerViewModel) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        model.noOperationTimeData.recordTime = System.currentTimeMillis()
    }
}
