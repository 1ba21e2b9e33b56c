/*
 * Shows a screen for moving one device into a group: a title bar, an add-group button and a list
 * of groups wrapped in a load-state layout. MoveDeviceScreen binds the device to the view model
 * and then reloads the groups on each resume. It draws everything from the view model's collected
 * uiState. User actions go back to the view model in two ways: simple edits pass
 * state-transforming functions to updateState, and moving the device or confirming a new group
 * launches a coroutine in viewModelScope. GroupListContent and GroupItem keep no state of their
 * own and only report clicks through callbacks.
 */
package app.devicegroup

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import ui.group.dialog.AddEditGroupDialog
import gesture.clickWithDelay
import ui.dialog.DelayLoadingDialog
import app.ui.text.TextWithLineHeight
import theme.LocalAppColors
import app.ui.state.LoadState
import widget.PageStateLayout
import app.ui.state.TitleBar

@Composable
fun GroupListContent(
    pageState: LoadState,
    deviceGroupList: List<DeviceGroup>,
    retryClick: () -> Unit,
    addGroupClick: () -> Unit,
    itemClick: (DeviceGroup) -> Unit
) {
    // This sits before PageStateLayout, not inside it, so the add button is composed whatever the
    // load state is, including while loading or after an error.
    AddGroupButton(addGroupClick)
    PageStateLayout(
        loadState = pageState,
        modifier = Modifier.fillMaxSize(),
        retryClick = retryClick,
    ) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.itemBackground)
        ) {
            items(deviceGroupList) {
                GroupItem(it, itemClick)
            }
        }
    }
}

/**
 * The caller passes the device in, and each resume binds it to the view model again, so the view
 * model always works on the device this screen was opened with.
 */
@Composable
fun MoveDeviceScreen(
    info: DeviceInfo,
    model: DeviceGroupManageViewModel = hiltViewModel()
) {
    // Bind the device to the view model and reload its groups
    LifecycleEventsEffect(onResume = {
        model.deviceInfo = info
        model.loadDeviceGroups(true)
    })
    // Collecting uiState recomposes the list and the dialog each time the view model publishes a
    // new state.
    val state by model.uiState.collectAsState()
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        TitleBar(title = stringResource(R.string.public_move_to_group))
        // Retry reloads the same way resume does. A row click launches the move in viewModelScope,
        // so it keeps running even if this composable leaves composition.
        GroupListContent(
            state.pageState,
            state.deviceGroupList,
            { model.loadDeviceGroups(true) },
            { model.updateState(AddGroupStateUpdate) },
            { model.viewModelScope.launch { model.changeDeviceGroupCoroutine(it) } }
        )
    }
    // The dialog reads the whole screen state. Dismissing it and editing the name go through
    // updateState as state transformers, while confirming launches addGroupClickCoroutine with
    // true.
    AddEditGroupDialog(
        uiState = state,
        onDismissRequest = { model.updateState(DismissDialogStateUpdate) },
        addGroupClick = { model.viewModelScope.launch { model.addGroupClickCoroutine(true) } },
        nameChange = {
            model.updateState(GroupNameUpdater(it))
        }
    )

    DelayLoadingDialog(viewModel = model)
}

@Composable
fun GroupItem(deviceGroup: DeviceGroup, itemClick: (DeviceGroup) -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(LocalAppColors.current.itemBackground)
            .clickWithDelay {
                // The whole 60 dp row is the tap target, and clickWithDelay passes this row's
                // group to the callback.
                itemClick(deviceGroup)
            },
        contentAlignment = Alignment.Center
    ) {
        // A null group name is shown as empty text instead of failing.
        TextWithLineHeight(
            text = deviceGroup.name.orEmpty(),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp)
        )
        // The check mark is drawn at the row's end only while selected.value is true.
        if (deviceGroup.selected.value) {
            Image(
                painter = painterResource(id = R.drawable.control_svg_select),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .size(30.dp)
            )
        }
    }
}
