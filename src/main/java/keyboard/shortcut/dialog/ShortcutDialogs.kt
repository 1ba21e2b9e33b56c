package keyboard.shortcut.dialog

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.keyboard.control.KeyboardShortcutViewModel
import dialog.AnimatedDialog
import input.InputController
import app.shortcutkeys.CustomShortcutKeysAddPage
import shortcutkeys.CustomShortcutKeysScreen

/**
 * Shows the custom shortcut settings list and its add page as two separate dialogs, each driven by
 * its own flag in the view model state, so both can be open at once with the add page stacked
 * above the list.
 */
@Composable
fun showShortcutDialogs(
    keyboardController: KeyboardShortcutViewModel,
    updateCustomShortcutKeys: () -> Unit,
) {
    val shortcutKeysSettingUiState by keyboardController.uiStateFlow.collectAsState()

    /* 自定义快捷键*/
    /**
     * 自定义快捷键设置列表页
     */
    AnimatedDialog(
        show = shortcutKeysSettingUiState.showShortcutKeysSettingDialog,
        onDismissRequest = {
            keyboardController.update {
                copy(
                    showShortcutKeysSettingDialog = false
                )
            }
            updateCustomShortcutKeys()
        },
        changeSpacesController = InputController(5),
        animEnter = slideInHorizontally { it },
        animExit = slideOutHorizontally { it },
    ) {
        CustomShortcutKeysScreen(
            toAddPage = {
                keyboardController.update {
                    // Only raises the add flag; the settings flag stays true, so closing the add
                    // page returns to the list.
                    copy(
                        showShortcutKeysAddDialog = true,
                    )
                }
            },
            close = {
                keyboardController.update {
                    copy(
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
        show = shortcutKeysSettingUiState.showShortcutKeysAddDialog,
        onDismissRequest = {
            keyboardController.update {
                // Dismissing the add page does not call updateCustomShortcutKeys; the reload
                // happens when the list page closes.
                copy(
                    showShortcutKeysAddDialog = false
                )
            }
        },
        changeSpacesController = InputController(5),
        animEnter = slideInHorizontally { it },
        animExit = slideOutHorizontally { it },
    ) {
        CustomShortcutKeysAddPage(
            toSettingPage = {
                keyboardController.update {
                    copy(
                        showShortcutKeysAddDialog = false
                    )
                }
            }
        )
    }

}
