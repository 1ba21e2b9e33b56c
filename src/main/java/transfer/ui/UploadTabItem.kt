/*
 * Draws the middle column of an upload row, with the task name followed by either a completed
 * summary or live progress details. The completed line joins the size, the completion time and,
 * depending on isShowPath, either the remote path or a completion label. An unfinished task shows
 * sent versus total size, a speed or state label, and a progress bar. Tapping the label continues
 * the task only in the Error state.
 */
package transfer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import app.remote.modifier.clickWithDelay
import app.theme.LocalAppColors
import app.transfer.queue.TaskState
import app.ui.text.TextWithAlign
import app.ui.text.TextWithSpacing
import cn.i4.remote.R
import cn.i4.transfer.model.task.UploadTask

@Composable
fun RowScope.UploadTabItemCenter(task: UploadTask, continueTask: () -> Unit){
    Column(modifier = Modifier.padding(horizontal = 18.dp).weight(1f)) {
        TextWithSpacing(text = task.uploadName, color = LocalAppColors.current.titleText)
        // Complete gets the single summary line; every other state falls through to the size,
        // speed and progress branch.
        if (task.taskState.value == TaskState.Complete){
            TextWithAlign(
                text = FileUtils.formatSize(2, task.fileSize) + stringResource(id = R.string.public_space_4)+ formatDate(task.completeTime,"HH:mm")+ stringResource(id = R.string.public_space_4)+ if (task.isShowPath.value){task.remotePath}else {stringResource(id = R.string.transfer_upload_complete)},
                modifier = Modifier.padding(top = 12.dp),
                color = LocalAppColors.current.secondaryText
            )
        }else{
            Row(modifier = Modifier.fillMaxWidth().padding(top = 2.dp)) {
                // Both sizes use two decimal places, for example a sent size and a total size
                // joined by a slash.
                val totalSize = FileUtils.formatSize(2,task.alreadySize.value) + "/" + FileUtils.formatSize(2,task.fileSize)
                TextWithAlign(text = totalSize, modifier = Modifier.weight(1f), color = LocalAppColors.current.secondaryText)
                // While running, the speed is shown as formatted bytes followed by /S. Otherwise
                // Error, Pause and Queue map to their own labels, and any other state maps to a
                // spacer string.
                val speedOrState = if (task.isRunning){
                    FileUtils.formatSize(2, task.speed.value)+"/S"
                }else stringResource(id = when(task.taskState.value){
                    TaskState.Error -> R.string.transfer_upload_error
                    TaskState.Pause -> R.string.transfer_upload_pause
                    TaskState.Queue -> R.string.transfer_upload_queue
                    else -> R.string.public_space_4
                })
                // Only the Error state uses the error colour, which matches the tap handler below
                // that acts only on Error.
                val stateColor = if (task.taskState.value == TaskState.Error) LocalAppColors.current.textError else LocalAppColors.current.secondaryText

                TextWithAlign(
                    text = speedOrState,
                    // 错误过程中,点击继续任务
                    modifier = Modifier.clickWithDelay {
                        // Taps in any other state are ignored, so pausing or queueing cannot be
                        // undone from this label.
                        if(task.taskState.value == TaskState.Error){
                            continueTask()
                        }
                    },
                    color = stateColor
                )
            }
        }

        if (task.taskState.value != TaskState.Complete) {
            // The ratio of sent bytes to the file size: 512 of 2048 gives 0.25. When both values
            // are zero, 0 divided by 0f is NaN, which is reset to 0 so the bar shows empty.
            var progress = task.alreadySize.value / task.fileSize.toFloat()
            if (progress.isNaN()) {
                progress = 0f
            }
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier.padding(top = 7.dp).height(2.dp).fillMaxWidth().clip(RoundedCornerShape(3.dp)),
                color = LocalAppColors.current.progress,
                backgroundColor = LocalAppColors.current.progressTrack.copy(alpha = 0.1f)
            )
        }
    }
}
