/*
 * Adds one command result to the end of the result list and returns a copy of the UI state holding
 * the longer list.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.protobuf.proto.desktop.CmdResult

internal class AppendResultState(
    private val model: CommandViewModel,
    private val result: CmdResult
) : (CommandUiState) -> CommandUiState{
    override fun invoke(state: CommandUiState): CommandUiState {
        // The list is built from the view model's results, not from state.results, and the entry
        // is added to a new ArrayList copy.
        val newResults = ArrayList(model.getResults())
        newResults.add(result)
        return state.copy(
            results = newResults,
        )
    }
}
