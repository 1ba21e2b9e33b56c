/*
 * Renders the middle column of a download row, with the file name on top and, below it, either
 * live progress or a completion summary. Reading taskState, alreadySize, speed and isShowPath
 * through .value lets the row recompose as those values change. Unfinished tasks show sizes, a
 * speed or status label and a thin progress bar. Completed tasks show one summary line instead.
 */
package transfer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.FileUtils
import app.common.formatDate
import app.remote.modifier.clickWithRipple
import app.transfer.queue.TaskState
import app.ui.text.StyledText
import app.ui.text.TextWithMaxLines
import app.ui.theme.AppTheme
import cn.i4.remote.R
import cn.i4.transfer.model.task.DownloadTask

@Composable
internal fun RowScope.DownloadTabItemCenter(
    task: DownloadTask,
    continueTask: () -> Unit
) {
    // Weight comes from the caller's RowScope, so this column takes the remaining width.
    val paddingModifier = Modifier.padding(horizontal = 18.dp).weight(1f)
    Column(modifier = paddingModifier) {
        val name = task.saveFileName
        StyledText(text = name, fontSize = 16.sp, color = AppTheme.colors.textPrimary, maxLines = 1, fontWeight = FontWeight.Medium)
        val state = task.taskState.value
        // Every state except Complete takes this branch, including the error state and the states
        // whose labels are picked by ordinal below.
        if (state != TaskState.Complete) {
            Row(modifier = Modifier.fillMaxWidth().padding(top = 2.dp)) {
                val s = task.alreadySize.value
                // Both sizes go through the same formatter with 2 as its second argument and are
                // joined by a slash, with the transferred amount first.
                val leftover = FileUtils.formatSize(s, 2) + "/" + FileUtils.formatSize(task.fileSize, 2)
                TextWithMaxLines(text = leftover, modifier = Modifier.weight(1f), color = AppTheme.colors.textSecondary)
                // While the task is running, the measured speed is shown with a "/S" suffix;
                // otherwise a status string takes its place.
                val speed = if (task.isRunning) {
                    FileUtils.formatSize(task.speed.value, 2) + "/S"
                } else {
                    // Status label chosen by the task state's ordinal
                    stringResource(
                        when (task.taskState.value.ordinal) {
                            // Ordinals 2, 3 and 4 map to the queue, pause and error strings, and
                            // any other ordinal falls back to the public_space_4 string.
                            2 -> R.string.transfer_upload_queue
                            3 -> R.string.transfer_upload_pause
                            4 -> R.string.transfer_download_error
                            else -> R.string.public_space_4
                        }
                    )
                }
                // Error is the only state drawn in the error colour, which matches the only state
                // in which a tap on this label does anything.
                val speedColor = if (task.taskState.value == TaskState.Error) {
                    AppTheme.colors.textError
                } else {
                    AppTheme.colors.textSecondary
                }
                TextWithMaxLines(
                    text = speed,
                    modifier = Modifier.clickWithRipple {
                        //继续下载
                        if (task.taskState.value == TaskState.Error) {
                            // Taps in any other state are ignored, so the label works only as a
                            // retry control for failed tasks.
                            continueTask()
                        }
                    },
                    color = speedColor
                )
            }
        } else {
            val isShow = task.isShowPath.value

            // isShowPath decides whether the end of the line shows the full save path or a general
            // completion text.
            val p = if (isShow) {
                task.saveFilePath
            } else {
                stringResource(R.string.transfer_download_complete)
            }
            // The parts are joined with the public_space_4 string in this order: size, completion
            // time as hours and minutes, then the path or completion text.
            val progress = FileUtils.formatSize(task.fileSize, 2) +
                    stringResource(R.string.public_space_4) +
                    formatDate(task.completeTime, "HH:mm") + stringResource(R.string.public_space_4) +
                    p
            TextWithMaxLines(
                text = progress,
                modifier = Modifier.padding(top = 12.dp),
                color = AppTheme.colors.textSecondary,
                maxLines = 1
            )
        }
        // The state is checked again so the bar appears only under the unfinished-task row and
        // never for completed tasks.
        if (task.taskState.value != TaskState.Complete) {
            val progress = task.alreadySize.value
            // This is the fraction of bytes done; for example, 50 of 200 gives 0.25.
            val p = progress.toFloat() / task.fileSize
            // Dividing 0 by 0 gives NaN, and that case is shown as an empty bar.
            val p1 = if (p.isNaN()) 0f else p
            val trackColor = AppTheme.colors.primary.copy(alpha = 0.1f)
            val barColor = AppTheme.colors.accent
            LinearProgressIndicator(
                p1,
                Modifier.padding(top = 7.dp).height(2.dp).fillMaxWidth().clip(RoundedCornerShape(3)),
                barColor,
                trackColor
            )
        }
    }
}
