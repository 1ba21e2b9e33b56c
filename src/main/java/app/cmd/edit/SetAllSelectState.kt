/*
 * State transform returning a copy whose isAllSelect equals the constructor flag, other fields
 * unchanged.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

class SetAllSelectState(
    private val select: Boolean
) : (CommandUiState) -> CommandUiState {

    override fun invoke(old: CommandUiState): CommandUiState =
        old.copy(isAllSelect = select)
}
