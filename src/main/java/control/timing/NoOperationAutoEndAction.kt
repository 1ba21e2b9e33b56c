/*
 * Ends the session once the idle countdown runs out: it clears the auto-end dialog flag through
 * the model, runs the supplied end block, then cancels the given scope to stop the countdown. The
 * nested reducer returns a copy of the state with that flag set to false.
 */
package control.timing

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.state.ControllerUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class NoOperationAutoEndAction(
    private val model: ControllerViewModel,
    private val autoEndBlock: () -> Unit,
    private val coroutineScope: CoroutineScope
) {
    suspend operator fun invoke() {
        model.update(ClearAutoEndDialog.CLEAR_AUTO_END)
        autoEndBlock.invoke()
        // 结束后停止倒计时
        coroutineScope.cancel()
    }

    class ClearAutoEndDialog : (ControllerUIState) -> ControllerUIState {
        override fun invoke(state: ControllerUIState): ControllerUIState {
            return state.copy(autoEndDialogEnabled = false)
        }

        companion object {
            val CLEAR_AUTO_END = ClearAutoEndDialog()
        }
    }
}
