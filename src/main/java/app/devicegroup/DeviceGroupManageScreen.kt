/*
 * Device-group management screen driven by a hilt-provided view model. Groups are reloaded on
 * every resume and uiState is drawn through a page-state layout. Each click, drag or dialog event
 * becomes either a state-update object passed to updateState or a coroutine launched in
 * viewModelScope. While a drag is under way, onMove reorders the list live. When it ends, the
 * start and end indexes go to a coroutine. The add/edit and loading dialogs are declared after the
 * Column, so they draw over the page.
 */
package app.devicegroup

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.devices.dialog.IconTitleRow
import app.drawer.sliding.DrawerSliding
import app.drawer.sliding.DrawerSlidingState
import app.drawer.sliding.dragHandle
import app.ui.state.TitleBar
import app.ui.text.TextWithLineHeight
import app.util.groupTitle
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import theme.LocalAppColors
import ui.dialog.DelayLoadingDialog
import ui.group.dialog.AddEditGroupDialog
import widget.PageStateLayout

/** Button row above a group list that opens the add-group dialog. */
@Composable
fun AddGroupButton(addGroupClick: () -> Unit) {
    IconTitleRow(R.drawable.main_svg_add_group, R.string.public_add_group, addGroupClick)
}

/**
 * One row of the group-manage list: swipe left to delete, drag the handle to reorder, click to
 * rename.
 */
@Composable
fun LazyItemScope.GroupManagePageItem(
    state: DrawerSlidingState,
    deviceGroup: DeviceGroup,
    itemClick: (DeviceGroup) -> Unit,
    itemDeleteClick: (DeviceGroup) -> Unit
) {
    // The key is the group id, or 0 when the id is null.
    ReorderableItem(state, key = deviceGroup.id ?: 0) { isDragging ->
        // Lifts the item while it is being dragged
        val elevation = animateDpAsState(if (isDragging) 8.dp else 0.dp, label = "elevation")
        // drawerHeight 60 matches the 60.dp row below; the delete action is built from
        // itemDeleteClick and this group.
        DrawerSliding(
            item = deviceGroup,
            drawerHeight = 60f,
            onDeleteClick = DeleteAction(itemDeleteClick, deviceGroup)
        ) {
            Box(
                Modifier
                    .shadow(elevation.value)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(LocalAppColors.current.itemBackground)
                    .clickable(onClick = DrawerCloseAction(itemClick, deviceGroup)),
                contentAlignment = Alignment.Center
            ) {
                TextWithLineHeight(
                    text = groupTitle(deviceGroup),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp)
                )
                // dragHandle(state) is applied before the padding and size, so it covers the 30dp
                // icon plus its 20dp end padding, a 50dp-wide area.
                Image(
                    painter = painterResource(R.drawable.control_svg_drag),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .then(dragHandle(state))
                        .padding(end = 20.dp)
                        .size(30.dp)
                )
            }
        }
    }
}

/** Route ControlDeviceGroupManage: add, rename, delete and reorder the device groups. */
@Composable
fun DeviceGroupManageScreen(model: DeviceGroupManageViewModel = hiltViewModel()) {
    // Reloads on every resume, so group changes made elsewhere show on return.
    LifecycleEventsEffect(onResume = { model.loadDeviceGroups(false) })
    // collectAsState recomposes the screen on each new uiState.
    val state by model.uiState.collectAsState()
    // onMove fires at each position the item passes during a drag, passing to and from to
    // MoveGroupStateUpdate; onDragEnd fires once with the first and last index.
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to -> model.updateState(MoveGroupStateUpdate(to, from)) },
        onDragEnd = { startIndex, endIndex ->
            model.viewModelScope.launch {
                DragEndItemCoroutine(model, startIndex, endIndex, startIndex, endIndex)
            }
        }
    )
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        TitleBar(title = stringResource(R.string.public_group_management))
        // Clicking only posts AddGroupStateUpdate; the dialog shows from the resulting uiState.
        AddGroupButton { model.updateState(AddGroupStateUpdate) }
        // The list shows according to pageState; retry reloads the same way as a resume does.
        PageStateLayout(
            loadState = state.pageState,
            modifier = Modifier.fillMaxSize(),
            retryClick = { model.loadDeviceGroups(false) },
        ) {
            // The column shares reorderState.listState, and reorderable attaches the drag gestures
            // to it, so drag positions and scroll follow the same list.
            LazyColumn(
                state = reorderState.listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .reorderable(reorderState),
                content = DeviceGroupListContent(
                    state.deviceGroupList,
                    reorderState,
                    itemClick = { model.updateState(GroupNameStateUpdate(it)) },
                    itemDeleteClick = { model.updateState(DeleteGroupStateUpdate(it)) }
                )
            )
        }
    }
    // Opens, closes and fills from uiState; name edits go through updateState, while add, edit and
    // delete run as viewModelScope coroutines.
    AddEditGroupDialog(
        uiState = state,
        onDismissRequest = { model.updateState(DismissDialogStateUpdate) },
        addGroupClick = { model.viewModelScope.launch { model.addGroupClickCoroutine(false) } },
        editGroupClick = { model.viewModelScope.launch { EditGroupClickCoroutine(model) } },
        nameChange = { model.updateState(GroupNameUpdater(it)) },
        deleteClick = { model.viewModelScope.launch { DeleteGroupClickCoroutine(model) } },
    )
    // Takes the view model itself, not uiState.
    DelayLoadingDialog(viewModel = model)
}
