package app.ui.verify2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.comparators.ProcessState
import app.theme.SharedState
import app.ui.text.TextWithLineHeight
import cn.i4.remote.R

/**
 * Maps each lock step to its prompt text; locked states use the unit13 color, all others unit2,
 * both read from the current theme.
 */
@Composable
fun BoxScope.LockStateText(lockState: ProcessState) {
    // The when has no else branch, so adding a ProcessState value forces a new string here.
    val strId: Int = when (lockState) {
        ProcessState.UNLOCK -> R.string.security_draw_unlock
        ProcessState.ONCE -> R.string.security_draw_unlock_once
        ProcessState.FINISH -> R.string.security_draw_unlock_finish
        ProcessState.DISSIMILARITY -> R.string.security_draw_unlock_dissimilarity
        ProcessState.COUNT -> R.string.security_draw_unlock_count
    }
    TextWithLineHeight(text = stringResource(id = strId), modifier = Modifier.padding(top = 18.dp, bottom = 50.dp).matchParentSize(),
        color = SharedState.defaultState.current.run {
            if (lockState.isLocked()) unit13 else unit2
        })
}
