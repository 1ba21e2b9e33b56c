/*
 * Reducer returning a copy of the record state with recordDuration set to the given value.
 */
package app.control.actions

import cn.i4.control.ui.page.control.menu.data.RecordState

internal class RecordDurationUpdate(private val recordDuration: Long) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState): RecordState {
        return state.copy(recordDuration = recordDuration)
    }
}
