/*
 * Renders one centered prompt line for a lock-drawing flow, picking its text and color from the
 * current ProcessState step.
 */
package app.ui.verify2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.comparators.ProcessState
import app.comparators.isError
import app.theme.SharedState
import app.ui.text.TextWithLineHeight
import cn.i4.remote.R

/**
 * Maps each lock step to its prompt text; failed states use the unit13 color, all others unit2,
 * both read from the current theme.
 */
@Composable
fun ColumnScope.LockStateText(lockState: ProcessState) {
    // The when has no else branch, so it must cover every ProcessState value; adding a state will
    // not compile until it gets a string here.
    val strId: Int = when (lockState) {
        ProcessState.Init -> R.string.security_draw_unlock
        ProcessState.FirstFinish -> R.string.security_draw_unlock_once
        ProcessState.Finish -> R.string.security_draw_unlock_finish
        ProcessState.Error -> R.string.security_draw_unlock_dissimilarity
        ProcessState.CountUnmatched -> R.string.security_draw_unlock_count
    }
    // align comes from ColumnScope, so this must be called inside a Column; the vertical padding
    // spaces the prompt from its neighbours.
    TextWithLineHeight(text = stringResource(id = strId), modifier = Modifier.padding(top = 18.dp, bottom = 50.dp).align(Alignment.CenterHorizontally),
        color = SharedState.defaultState.current.run {
            if (lockState.isError()) unit13 else unit2
        })
}
