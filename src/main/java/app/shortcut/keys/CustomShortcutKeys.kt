/*
 * Shows a row of custom shortcut buttons while the keyboard UI state's showCustom flag is set, and
 * turns a tap on one into an input action. CustomShortcutKeys collects the event bus's UI state
 * and reloads the shortcut data on a background coroutine each time the panel is shown. It passes
 * CustomShortcutKeysPanel that State plus close, setting and item callbacks. The panel places
 * footer buttons first, then one item for each entry in customShortcutKeysData. Close and setting
 * taps go back through eventBus.updateUiState, using objects that map one KeyboardUiState to the
 * next.
 */
package app.shortcut.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.control.actions.LogoutState
import app.control.actions.RebootState
import app.control.actions.ShutdownState
import app.keyboard.keymap.KeyCodes
import app.input.listener.capsLockOn
import app.input.listener.numLockOn
import app.control.actions.updateCustomShortcutKeys
import app.ui.modifier.throttleClickable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import proto.DesktopExtensions

@Composable
fun CustomShortcutKeys(
    viewModel: ControllerViewModel
) {
    // This stays a State rather than its value, so the panel reads customShortcutKeysData itself
    // and recomposes when the list changes.
    val keyboardUiState = viewModel.eventBus.uiStateFlow.collectAsState()

    // The effect is keyed on showCustom, so it restarts whenever the flag flips. Only a switch to
    // true starts a reload, and that reload runs in viewModelScope, so leaving the composition
    // does not cancel it.
    LaunchedEffect(key1 = keyboardUiState.value.showCustom) {
        if (keyboardUiState.value.showCustom) {
            viewModel.viewModelScope.launch(Dispatchers.IO) { updateCustomShortcutKeys(viewModel) }
        }
    }
    // The effect above is registered before this early return, so it keeps watching the flag while
    // nothing is drawn.
    if (!keyboardUiState.value.showCustom) return
    CustomShortcutKeysPanel(keyboardUiState, closeClick = {
        viewModel.eventBus.updateUiState(HideCustomShortcutsState.HIDE)
    }, settingClick = {
        viewModel.eventBus.updateUiState(ShowCustomShortcutsState.SHOW)
    }, itemClick = {
        // Shortcuts with key codes send them; otherwise the built-in control type is handled
        val keycodes = it.keycodes
        when {
            // This branch is checked first, so an entry with any key codes never reaches the
            // controllerType branches, even if its type is set. An entry with null or empty
            // keycodes and an unlisted type does nothing.
            !keycodes.isNullOrEmpty() -> viewModel.inputGestureStore.inputController.setExcludedRegions(
                keycodes.toIntArray()
            )

            it.controllerType == "LockScreen" -> {
                viewModel.inputGestureStore.inputController.sendPowerAction(
                    action = DesktopExtensions.PowerControl.Action.ACTION_LOCK
                )
            }

            it.controllerType == "Logout" -> {
                viewModel.updateState(LogoutState)
            }

            it.controllerType == "Reboot" -> {
                viewModel.updateState(RebootState)
            }

            it.controllerType == "Shutdown" -> {
                viewModel.updateState(ShutdownState)
            }

            it.controllerType == "NumLock" -> {
                // The shared numLockOn flag flips on each tap, so two taps leave it where it
                // started.
                numLockOn = !numLockOn
                viewModel.inputGestureStore.inputController.setDisplayIndex(null)
                viewModel.inputGestureStore.inputController.setExcludedRegions(
                    intArrayOf(KeyCodes.keyNumLock.pcValue)
                )
            }

            it.controllerType == "CapsLock" -> {
                // This follows the same steps as NumLock, using the shared capsLockOn flag and the
                // Caps Lock key code.
                capsLockOn = !capsLockOn
                viewModel.inputGestureStore.inputController.setDisplayIndex(null)
                viewModel.inputGestureStore.inputController.setExcludedRegions(
                    intArrayOf(KeyCodes.keyCapsLock.pcValue)
                )
            }

            it.controllerType == "MouseLeft" -> {
                viewModel.inputGestureStore.inputController.sendMouseLeftClick()
            }

            it.controllerType == "MouseRight" -> {
                viewModel.inputGestureStore.inputController.sendMouseRightClick()
            }

            it.controllerType == "MouseMiddle" -> {
                viewModel.inputGestureStore.inputController.sendMouseEvent(null, true)
            }
        }

    })
}

@Composable
fun CustomShortcutKeysPanel(
    keyboardState: State<KeyboardUiState>,
    closeClick: () -> Unit,
    settingClick: () -> Unit,
    itemClick: (CustomShortcutKeysTable) -> Unit
) {
    val lazyListState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize()) {
        LazyRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 84.dp)
                .height(60.dp)
                .throttleClickable(showRipple = false),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // The footer buttons come first, so the row shows them even when
            // customShortcutKeysData is empty.
            item {
                FooterButtonsContent(closeClick, settingClick)
            }
            items(keyboardState.value.customShortcutKeysData) {
                ShortcutItemsContent(
                    it,
                    itemClick = itemClick
                )
            }
        }
    }
}
