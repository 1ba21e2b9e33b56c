/*
 * Reducer returning a copy of the record state with recordShow set to true.
 */
package app.control.actions

import cn.i4.control.ui.page.control.menu.data.RecordState

object StartRecordState : (RecordState) -> RecordState {
    override fun invoke(state: RecordState): RecordState {
        return state.copy(recordShow = true)
    }
}
