/*
 * Draws the saved command history as a lazy list with Jetpack Compose. CommandHistoryList opens a
 * lazy column and hands the entries, the edit flag and the callbacks to cmdHistoryItems.
 * CommandHistoryItem draws one entry as its name or raw command, a relative time, an optional
 * divider and, in edit mode, a selection marker. Colors come from the current SharedState theme,
 * and the two no-op objects act as default callbacks.
 */
package app.cmd.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.lazylist.selectIcon
import app.modifier.clickableItem
import app.text.TextWithSpacing
import app.theme.SharedState
import com.blankj.utilcode.util.TimeUtils
import cn.i4.frame.data.database.tab.CmdHistoryTable

object CommandHistoryUi {

    /**
     * The edit flag and both callbacks are forwarded unchanged; notifySelectState defaults to a
     * callback that ignores its argument.
     */
    @Composable
    fun CommandHistoryList(
        isEdit: Boolean,
        historyList: List<CmdHistoryTable>,
        notifySelectState: (Boolean) -> Unit = NoOpBooleanCallback,
        inputCommand: (String, String) -> Unit
    ) {
        LazyColumn(modifier = Modifier) {
            cmdHistoryItems(historyList, isEdit, notifySelectState, inputCommand)
        }
    }

    @Composable
    fun CommandHistoryItem(
        modifier: Modifier,
        isEdit: Boolean,
        isDivider: Boolean,
        history: CmdHistoryTable,
        onItemClick: () -> Unit = NoOpUnitCallback
    ) {
        // The theme is read from the current composition, so colors follow whichever theme state
        // is provided above this item.
        val themeState = SharedState.defaultState.current
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clickableItem(onItemClick, isEdit, themeState.black.copy(alpha = 0.05f))
                .padding(horizontal = 18.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 28.dp)
            ) {
                // Falls back to the raw command when the entry has no name
                val nameText = history.name.ifEmpty { history.cmd }
                TextWithSpacing(
                    text = nameText,
                    color = themeState.unit2,
                    modifier = Modifier
                        .padding(start = 6.dp, top = 16.dp, end = 14.dp),
                    maxLines = 2
                )

                // The stored timestamp is turned into a span relative to now during composition,
                // so the text changes only when this item recomposes.
                val timeText = TimeUtils.getFriendlyTimeSpanByNow(history.timestamp)
                TextWithSpacing(
                    text = timeText,
                    color = themeState.unit14,
                    modifier = Modifier
                        .padding(start = 6.dp, top = 12.dp, end = 14.dp, bottom = 18.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start
                )

                // The divider sits inside the padded text column, so it spans only the width left
                // after the column's start and end padding.
                if (isDivider) {
                    Divider(
                        thickness = 1.dp,
                        color = themeState.unit12,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }

            // The marker reflects the entry's check value and is aligned to the Box's center-end,
            // over the column, whose 28 dp end padding keeps the text clear of it.
            if (isEdit) {
                selectIcon(
                    checked = history.check.value,
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 4.dp,
                            bottom = 0.dp
                        )
                        .align(Alignment.CenterEnd)
                )
            }
        }
    }

    /**
     * A singleton default click handler, so the same instance is passed each time the default
     * applies.
     */
    private object NoOpUnitCallback : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * The default for notifySelectState, so callers that do not track selection can leave it out.
     */
    private object NoOpBooleanCallback : (Boolean) -> Unit {
        override fun invoke(selected: Boolean) = Unit
    }
}
