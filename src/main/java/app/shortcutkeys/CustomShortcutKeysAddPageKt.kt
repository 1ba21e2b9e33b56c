/*
 * Builds the screen for adding a custom shortcut key: a quit/save bar above three content
 * sections, all driven by one view model's UI state. The state flow is collected once here and
 * handed down, and user actions go back up through view-model callbacks. Saving takes two steps:
 * the save button only raises a dialog flag, and the dialog's confirm clears it, then asks the
 * view model to save with a callback that exits the page.
 */
package app.shortcutkeys

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import ui.dialog.sharesDialog
import app.device2.WindowUtils
import modifier.clickWithRipple
import app.ui.text.Text
import app.theme.LocalAppColors
import app.ui.state.TitleLayoutShelf
import app.shortcut.keys.AddPageContentOne
import app.shortcut.keys.NicknameField
import app.shortcut.keys.CustomizeShortcutKeysAddPageContentThree

@Composable
fun CustomShortcutKeysAddPage(
    viewModel: CustomShortcutKeysAddViewModel = hiltViewModel(),
    backOnClick: () -> Unit,
) {
    // Always enabled, so the system back gesture calls backOnClick directly and does not hide the
    // keyboard the way the quit button does.
    BackHandler(true, backOnClick)
    // Data is loaded on the lifecycle create event rather than on every recomposition.
    LifecycleEventsEffect(onCreate = {
        viewModel.loadData()
    })
    // The State object, not its current value, is passed to the sections, so reads of the value
    // happen inside them.
    val dataUiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        CancelAndSaveBar({
            WindowUtils.toggleKeyboard(context, false)
            backOnClick.invoke()
        }, {
            // Nothing is persisted here; setting saveDialog only causes the confirmation dialog
            // below to appear on recomposition.
            viewModel.updateState { it.copy(saveDialog = true) }
        })
        // Before an item in the first section is handled, the keyboard is hidden and focus is
        // force-cleared, so the nickname field stops editing.
        CustomizeShortcutKeysAddPageContent(dataUiState, onValueChange = viewModel::setQuickNickname
        , oneItemClick = { item ->
            WindowUtils.toggleKeyboard(context, false)
            focusManager.clearFocus(true)
            viewModel.oneItemClick(item)
        }
        , oneItemCleanClick = viewModel::oneItemCleanClick
        , threeItemClick = viewModel::threeItemClick)
    }

    // Both dismiss and confirm reset saveDialog to false, so the dialog does not reappear on the
    // next recomposition.
    if (dataUiState.value.saveDialog){
        sharesDialog(
            content = stringResource(R.string.control_save_set_shortcut_keys),
            confirmText = stringResource(R.string.control_save_now),
            confirmColor = LocalAppColors.current.secondary,
            onDismiss = {
                viewModel.updateState { it.copy(saveDialog = false) }
            },
            onConfirm = {
                viewModel.updateState { it.copy(saveDialog = false) }
                viewModel.saveShortcutKeys {
                    // Runs only when the view model invokes the save callback, building the exit
                    // action from context and backOnClick and invoking it at once.
                    ExitAndNotifyAction(context, backOnClick).invoke()
                }
            }
        )
    }
}



/**
 * Stacks the item list, the nickname field and the third section in that order; the ColumnScope
 * receiver limits it to use inside a Column.
 */
@Composable
fun ColumnScope.CustomizeShortcutKeysAddPageContent(
    uiState: State<CustomShortcutKeyAddState>,
    onValueChange: (TextFieldValue) -> Unit,
    oneItemClick: (CustomShortcutKeysTable) -> Unit,
    oneItemCleanClick: (CustomShortcutKeysTable) -> Unit,
    threeItemClick: (CustomShortcutKeysTable, Boolean) -> Unit,
) {
    AddPageContentOne(uiState, oneItemClick, oneItemCleanClick)
    NicknameField(uiState, onValueChange)
    CustomizeShortcutKeysAddPageContentThree(uiState, threeItemClick)
}


/**
 * Padding follows clickWithRipple in each modifier chain, so the 28 dp horizontal padding is part
 * of the tappable area.
 */
@Composable
fun CancelAndSaveBar(cancelClick: () -> Unit, saveClick: () -> Unit) {
    TitleLayoutShelf(
        startLayout = {
            Text(
                text = stringResource(R.string.public_quit),
                modifier = Modifier.clickWithRipple(onClick = cancelClick).padding(horizontal = 28.dp)
            )
        },
        endLayout = {
            Text(
                text = stringResource(R.string.public_save),
                color = LocalAppColors.current.primary,
                modifier = Modifier.clickWithRipple(onClick = saveClick).padding(horizontal = 28.dp)
            )
        }
    )
}
