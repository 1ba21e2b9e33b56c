/*
 * Composables that draw one upload or download task row in a transfer list, plus date labels above
 * the rows. SwipeableTaskItem wraps TaskRow in a sliding drawer that exposes delete. TaskRow lays
 * out the file icon, the content for the task's type, and a trailing control that is either a
 * selection mark or a pause/resume button. Selection and drawer position are kept in the task's
 * own mutable state fields, check and drawerState. Callers are told about changes through
 * callbacks only after those fields are written.
 */
package transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.drawer.sliding.DrawerSliding
import app.common.friendlyDate
import app.common.getStringById
import app.lazylist.loadImage
import app.lazylist.selectIcon
import app.remote.modifier.clickWithRipple
import app.remote.modifier.combinedClickable
import app.shape.AppShapes
import app.theme.LocalAppColors
import app.transfer.ui.fileIconRes
import app.ui.text.Text
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.model.task.UploadTask
import app.transfer.queue.TaskState

@Composable
fun TaskCompleteDate(task: TransferTask) {
    // Emits nothing when isShowDate is false, so only flagged tasks get a date label above them.
    if (task.isShowDate) {
        val completeDate = friendlyDate(task.completeTime)
        Text(
            modifier = Modifier.padding(start = 18.dp, top = 23.dp, bottom = 4.dp),
            text = completeDate,
            color = LocalAppColors.current.unit11,
        )
    }
}


@Composable
fun TaskListHeader(tasks: List<TransferTask>,
) {
    // The first task's friendly date string is compared with the localized "today" string, so the
    // header appears only when friendlyDate returns exactly that text; the isNotEmpty check guards
    // tasks[0] for an empty list.
    if (tasks.isNotEmpty() && friendlyDate(tasks[0].completeTime) ==
        getStringById(cn.i4.remote.R.string.public_today)
        ) {
        Text(
        modifier = Modifier.padding(start = 18.dp, top = 23.dp, bottom = 4.dp),
        text = stringResource(cn.i4.remote.R.string.public_today),
        color = LocalAppColors.current.unit11,
    )
    }
}


/**
 * @param task                   任务 item
 * @param selectState            选择状态
 * @param removeTask             移除任务
 * @param pauseTask              暂停任务
 * @param onTaskCheck            任务选择
 * @param selectStateChange      选择状态改变
 * @param openFileDetail         打开文件详情
 */
@Composable
fun SwipeableTaskItem(
    task:TransferTask,
    selectState:Boolean,
    removeTask: () -> Unit={},
    pauseTask: () -> Unit= {},
    onTaskCheck: () -> Unit= {},
    selectStateChange: () -> Unit,
    openFileDetail: (TransferTask) -> Unit,
) {
    // Sliding is blocked while selectState is true, so rows can't be swiped open during
    // multi-select; the drawer state is read from and written back to the task so it stays with
    // that task across recompositions.
    DrawerSliding(

        item = task,
        drawerState = task.drawerState.value,
        prohibitSlide = selectState,
        drawerStateChange = {
            task.drawerState.value = it
        },
        onDeleteClick = removeTask,
    ) {
        // 点击 item 主体的操作
        TaskRow(
            task = task,
            selectState = selectState,
            selectStateChange = selectStateChange,
            pauseTask = pauseTask,
            itemClick = { openFileDetail(task) },
            onTaskCheck = onTaskCheck,
        )
    }
}

@Composable
fun TaskTypeIcon(
    task: TransferTask,
) {
    // 任务类型图标：未完成的下载任务用文件类型图标代替文件路径
    val (icon, fileName) = when (task) {
        is UploadTask -> {
            // For uploads the file path itself is the image model, so the real file can be
            // previewed; an unfinished download has no saved file yet and uses its type icon
            // instead.
            task.filePath to task.uploadName
        }

        is DownloadTask -> {
            (if (task.isComplete) task.saveFilePath else task.saveFileName.fileIconRes()) to task.saveFileName
        }
        else -> null to ""
    }
    // The placeholder is the type icon for fileName, and other task types pass a null model, so
    // for them only the placeholder can show.
    loadImage(
        model = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 18.dp)
            .padding(vertical = 28.dp)
            .size(38.dp)
            .clip(AppShapes.iconShape()),
        contentScale = ContentScale.Crop,
        placeholder = fileName.fileIconRes(),
    )
}

@Composable
fun TaskRow(
    task: TransferTask,
    selectState: Boolean,
    selectStateChange: () -> Unit,
    pauseTask: () -> Unit= {},
    itemClick:  () -> Unit= {},
    onTaskCheck: () -> Unit= {},
) {
    val clickModifier = Modifier.fillMaxWidth().combinedClickable(
        onClick = {
            if (selectState) {
                // The check is flipped before onTaskCheck runs, so the callback sees the new
                // value; outside selection mode a tap opens the file detail instead.
                task.check.value = !task.check.value
                onTaskCheck()
            } else {
                itemClick()
            }
        },
        onLongClick = {
            if (!selectState) {
                // A long press enters selection mode and checks this row before notifying. It is
                // ignored while already selecting, so it can't clear an existing selection.
                selectStateChange()
                task.check.value = true
                onTaskCheck()
            }
        },
        rippleColor = LocalAppColors.current.unit11.copy(alpha = 0.05f),
    )
    Row(
        modifier = clickModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 任务类型图标
        TaskTypeIcon(task)
        // Task types other than upload and download get no centre content.
        when (task) {
            is UploadTask -> UploadTabItemCenter(task, pauseTask)
            is DownloadTask -> DownloadTabItemCenter(task, pauseTask)
            else -> {}
        }
        // 任务状态图标
        if (selectState) {
            // 是否选中
            selectIcon(
                checked = task.check.value,
                modifier = Modifier.padding(end = 18.dp),
                modifierSize = 18f,
                padding = 10f,
            )
        } else {
            // A Running task shows transfer_svg_start and any other running-or-paused state shows
            // the pause drawable; tapping calls pauseTask. The 13 dp outer padding around the 48
            // dp size gives a 74 dp wide hit area, and the inner 5 dp padding draws a 38 dp image.
            if (task.isRunningOrPause) {
                Image(
                    painter = painterResource(
                        if (task.taskState.value == TaskState.Running) cn.i4.remote.R.drawable.transfer_svg_start
                        else cn.i4.remote.R.drawable.transfer_svg_pause
                    ),
                    contentDescription = null,
                    modifier = Modifier.clickWithRipple(onClick = pauseTask)
                        .padding(horizontal = 13.dp, vertical = 9.dp)
                        .size(48.dp)
                        .padding(5.dp),
                )
            } else {
                // Tasks that are neither running nor paused keep a fixed 58 dp gap at the row end
                // instead of a button.
                Spacer(Modifier.width(58.dp))
            }
        }
    }
}
