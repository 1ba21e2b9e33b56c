/*
 * Holds the shortcut list page's load state, Success by default, and its rows in a snapshot list
 * that Compose observes when edited in place.
 */
package cn.i4.control.ui.page.shortcut_keys.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.annotation.Keep
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.ui.state.LoadState

@Keep
data class CustomShortcutKeyState(
    val pageState: LoadState = LoadState.Success,
    val customShortcutKeysData: SnapshotStateList<CustomShortcutKeysTable> = mutableStateListOf(),
)
