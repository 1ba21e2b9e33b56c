/*
 * Builds a Compose screen that lists custom shortcut keys, lets the user reorder them by dragging
 * and delete them, and offers an add action. CustomShortcutKeysScreen connects the view model: on
 * lifecycle create it passes the owner to the view model and starts loading keys on an IO thread.
 * It collects the view model's uiState once and passes the State object down to the top bar and
 * the content. The content shows an empty state with a quick-add button or a reorderable
 * LazyColumn, whose move and drag-end events go back to the view model.
 */
package app.shortcutkeys

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import extensions.CoroutineUtils
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import app.theme.LocalAppColors
import app.ui.state.EmptyState
import app.ui.state.PageStateLayout
import app.ui.state.TitleBar
import app.ui.text.AppText
import app.remote.modifier.appClickable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun CustomShortcutKeysScreen(
    viewModel: CustomShortcutKeysViewModel = hiltViewModel(),
    addClick: () -> Unit,
    backOnClick: () -> Unit,
) {

    // The owner is handed over before the load starts. The load runs in viewModelScope, so
    // recomposition does not restart it and it is cancelled with the view model. Dispatchers.IO
    // keeps it off the main thread.
    LifecycleEventsEffect(onCreate = { owner ->
        viewModel.onOwnerInjected(owner)

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            getCurrentKeysCoroutine(viewModel)
        }
    })

    // Always enabled, so the system back gesture calls the same backOnClick as the title bar's
    // back action.
    BackHandler(enabled = true, onBack = backOnClick)

    // The State itself, not its value, is passed to children, so each child reads uiState.value
    // where it needs it.
    val uiState = viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        CustomShortcutKeysTopBar(uiState, addClick, backOnClick)
        // Placed after the top bar so its weight(1f) fills the height left below the bar.
        CustomShortcutKeysPageContent(
            uiState = uiState,
            onMove = viewModel::moveItemData,
            onDragEnd = viewModel::dragEndItemData,
            addClick = addClick,
            itemDeleteClick = viewModel::deleteItemData
        )
    }
}


@Composable
fun ColumnScope.CustomShortcutKeysPageContent(
    uiState: State<CustomShortcutKeyState>,
    onMove: (ItemPosition, ItemPosition) -> Unit,
    onDragEnd: (Int, Int) -> Unit,
    addClick: () -> Unit,
    itemDeleteClick: (item: CustomShortcutKeysTable) -> Unit
) {
    // Calling weight(1f) requires this function to be an extension on ColumnScope.
    PageStateLayout(
        pageState = uiState.value.pageState,
        modifier = Modifier
            .padding(top = 14.dp)
            .background(LocalAppColors.current.contentBackground)
            .weight(1f),
        empty = {
            EmptyState(
                title = stringResource(R.string.control_not_add_shortcut_keys),
                action = stringResource(R.string.control_cmd_quick_add),
                onClick = addClick
            )
        },
        content = {
            val customShortcutKeysData = uiState.value.customShortcutKeysData
            val reorderState = rememberReorderableLazyListState(onMove = onMove, onDragEnd = onDragEnd)
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .reorderable(reorderState),
                state = reorderState.listState
            ) {
                // Invoked with this LazyListScope so its items join this list. It shares
                // reorderState with the list's reorderable modifier, so item drags and the move
                // and drag-end callbacks act on the same state.
                ShortcutKeysListContent(customShortcutKeysData, reorderState, itemDeleteClick)(this)
            }
        }
    )
}

/**
 * 上边栏
 */
@Composable
fun CustomShortcutKeysTopBar(
    uiState: State<CustomShortcutKeyState>,
    addClick: () -> Unit,
    backOnClick: () -> Unit
) {
    // Fills the title resource's placeholder with osName(); for example, os 3 gives a title
    // containing "Linux", and an unknown os leaves the slot empty.
    val title = String.format(
        stringResource(R.string.control_custom_shortcut_keys_title),
        osName()
    )
    TitleBar(
        title = title,
        backOnClick = backOnClick,
        endLayout = {
            // The add action is only shown once the list has items
            if (uiState.value.customShortcutKeysData.isNotEmpty()) {
                // The outer end padding of 13dp sits outside the click area. The inner 5dp padding
                // is inside it and widens the touch target around the text.
                AppText(
                    text = stringResource(R.string.control_cmd_add),
                    modifier = Modifier
                        .padding(end = 13.dp)
                        .appClickable(onClick = addClick)
                        .padding(5.dp)
                )
            }
        }
    )
}


/**
 * Maps the shortcut keys' platform code (CoroutineUtils.os) to the name put into the page title. Any value outside 1 to 5
 * gives an empty string, so the title is formatted with nothing in that slot.
 */
private fun osName(): String {
    return when (CoroutineUtils.os) {
        1 -> "Windows"
        2 -> "MacOs"
        3 -> "Linux"
        4 -> "iOS"
        5 -> "Android"
        else -> ""
    }
}
