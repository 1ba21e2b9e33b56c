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
import app.lazylist.ImageLoader
import app.lazylist.SelectCheckbox
import app.remote.modifier.ClickModifiers
import app.theme.AppShapes
import app.theme.LocalUnitValues
import app.transfer.ui.FileList
import app.ui.text.Text
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.model.task.UploadTask
import app.logging.AppUtils
import app.transfer.queue.TaskState

@Composable
fun TaskCompleteDate(task: TransferTask) {
    // The date is drawn only for tasks flagged with isShowDate, so one date label can head a group
    // of tasks.
    if (task.isShowDate) {
        val completeDate = AppUtils.formatDate(
            millSecond = task.completeTime,
        )
        Text(
            modifier = Modifier.padding(start = 18.dp, top = 23.dp, bottom = 4.dp),
            text = completeDate,
            color = LocalUnitValues.current.unit11,
        )
    }
}


@Composable
fun TaskListHeader(tasks: List<TransferTask>,
) {
    // The header shows only when the first task's formatted completion date equals the localized
    // "today" string, so it relies on formatDate returning that exact string for today's dates; an
    // empty list shows nothing.
    if (tasks.isNotEmpty() && AppUtils.formatDate(millSecond = tasks[0].completeTime) ==
        AppUtils.getStringById(cn.i4.remote.R.string.public_today)
        ) {
        Text(
        modifier = Modifier.padding(start = 18.dp, top = 23.dp, bottom = 4.dp),
        text = stringResource(cn.i4.remote.R.string.public_today),
        color = LocalUnitValues.current.unit11,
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
    // The drawer's open state is kept on the task itself, so it survives recomposition and follows
    // the task rather than its list position.
    DrawerSliding(

        task=task,
        isOpen = task.drawerState.value,
        selectState = selectState,
        onOpenChange = {
            task.drawerState.value = it
        },
        onDelete = removeTask,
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
            task.filePath to task.uploadName
        }

        is DownloadTask -> {
            (if (task.isComplete) task.saveFilePath else FileList.fileIconRes(task.saveFileName)) to task.saveFileName
        }
        else -> null to ""
    }
    ImageLoader.loadImage(
        model = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 18.dp)
            .padding(vertical = 28.dp)
            .size(38.dp)
            .clip(AppShapes.iconShape()),
        contentScale = ContentScale.Crop,
        placeholder = FileList.fileIconRes(fileName),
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
    val clickModifier = ClickModifiers.combinedClickable(
        Modifier.fillMaxWidth(),
        onClick = {
            if (selectState) {
                // In selection mode a tap toggles this task's check state instead of opening
                // details; onTaskCheck runs after the toggle so it sees the new value.
                task.check.value = !task.check.value
                onTaskCheck()
            } else {
                itemClick()
            }
        },
        onLongClick = {
            if (!selectState) {
                selectStateChange()
                task.check.value = true
                onTaskCheck()
            }
        },
        rippleColor = LocalUnitValues.current.pressedColor.copy(alpha = 0.05f),
    )
    Row(
        modifier = clickModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 任务类型图标
        TaskTypeIcon(task)
        when (task) {
            is UploadTask -> UploadTaskInfo(task, pauseTask)
            is DownloadTask -> DownloadTaskInfo(task, pauseTask)
            else -> {}
        }
        // 任务状态图标
        if (selectState) {
            // 是否选中
            SelectCheckbox.selectIcon(
                isSelect = task.check.value,
                modifier = Modifier.padding(end = 18.dp),
                size = 18.dp,
                cornerRadius = 10.dp,
            )
        } else {
            if (task.isRunningOrPause) {
                Image(
                    painter = painterResource(
                        if (task.taskState.value == TaskState.Running) cn.i4.remote.R.drawable.transfer_svg_start
                        else cn.i4.remote.R.drawable.transfer_svg_pause
                    ),
                    contentDescription = null,
                    modifier = ClickModifiers.clickable(Modifier, onClick = pauseTask)
                        .padding(horizontal = 13.dp, vertical = 9.dp)
                        .size(48.dp)
                        .padding(5.dp),
                )
            } else {
                // The 58dp spacer keeps info text aligned with rows that show the 48dp button plus
                // its 13dp horizontal padding.
                Spacer(Modifier.width(58.dp))
            }
        }
    }
}
