/*
 * Saves the view model's custom shortcut keys. It shows loading, drops blank entries, and hands a
 * copy of the rest to the repository. The returned flow is collected on the main dispatcher by
 * SaveDataSuspendLambda, which gets both the model and the block callback.
 */
package app.shortcutkeys

import app.helper.collectOn
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers

internal suspend fun saveData(
    model: CustomShortcutKeysAddViewModel,
    block: () -> Unit,
) {
    try {
        model.showLoading(message = null)

        // Drop entries that have neither key codes, a controller type nor a nickname
        val keysToSave = model.getCustomShortcutKeys().filter { key ->
            !(key.keycodes.isNullOrEmpty() && key.controllerType == null && key.nickName.isNullOrEmpty())
        }

        val secondLast = model.customShortcutKeysRepository.saveShortcuts(ArrayList(keysToSave))

        secondLast.collectOn(
            Dispatchers.Main,
            SaveDataSuspendLambda(model, block),
        )
    } catch (error: Exception) {
        error.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: " + error)
    }
}
