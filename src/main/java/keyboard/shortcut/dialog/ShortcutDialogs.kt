/*
 * Drives two sliding dialogs, the custom shortcut list and its add page, from the view model's UI
 * state flow. Each dialog's visibility is a boolean in that state, and every open or close goes
 * through updateUiState with a copy. Closing the list, by dismissal or back, also calls
 * updateCustomShortcutKeys. The add page only clears its own flag.
 */
package keyboard.shortcut.dialog

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.keyboard.control.KeyboardShortcutViewModel
import ui.dialog.AnimatedDialog
import app.shortcutkeys.CustomShortcutKeysAddPage
import app.shortcutkeys.CustomShortcutKeysScreen

@Composable
fun ShortcutDialogs(
    keyboardController: KeyboardShortcutViewModel,
    updateCustomShortcutKeys: () -> Unit,
) {
    // Collecting as state recomposes on each new state, so a flipped flag shows or hides its
    // dialog.
    val shortcutKeysSettingUiState by keyboardController.uiStateFlow.collectAsState()

    /* 自定义快捷键*/
    /**
     * 自定义快捷键设置列表页
     */
    AnimatedDialog(
        visible = shortcutKeysSettingUiState.showShortcutKeysSettingDialog,
        onDismissRequest = {
            keyboardController.updateUiState {
                // The copy keeps every other field, so only this flag changes before the caller's
                // refresh runs.
                it.copy(
                    showShortcutKeysSettingDialog = false
                )
            }
            updateCustomShortcutKeys()
        },
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it },
    ) {
        CustomShortcutKeysScreen(
            addClick = {
                keyboardController.updateUiState {
                    // Opening the add page leaves showShortcutKeysSettingDialog true, so the list
                    // stays open beneath it.
                    it.copy(
                        showShortcutKeysAddDialog = true,
                    )
                }
            },
            backOnClick = {
                keyboardController.updateUiState {
                    it.copy(
                        showShortcutKeysSettingDialog = false
                    )
                }
                updateCustomShortcutKeys()
            }
        )
    }

    /**
     * 自定义快捷键添加页面
     */
    AnimatedDialog(
        visible = shortcutKeysSettingUiState.showShortcutKeysAddDialog,
        onDismissRequest = {
            keyboardController.updateUiState {
                // Closing the add page does not refresh; updateCustomShortcutKeys runs only when
                // the list closes.
                it.copy(
                    showShortcutKeysAddDialog = false
                )
            }
        },
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it },
    ) {
        CustomShortcutKeysAddPage(
            backOnClick = {
                keyboardController.updateUiState {
                    it.copy(
                        showShortcutKeysAddDialog = false
                    )
                }
            }
        )
    }

}
