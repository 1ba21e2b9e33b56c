/*
 * Reloads the stored shortcut keys from the repository and collects the flow on Dispatchers.IO
 * with UpdateCustomKeysSuspend, built from the add-screen view model. An exception is printed and
 * logged, and the function then returns normally.
 */
package app.shortcutkeys

import app.helper.collectOn
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers

    internal suspend fun updateKeys(model: CustomShortcutKeysAddViewModel) {
        try {
            // The stored keys padded to 15 slots are collected on Dispatchers.IO and handed to
            // UpdateCustomKeysSuspend.
            model.customShortcutKeysRepository.loadShortcuts().collectOn(
                Dispatchers.IO,
                UpdateCustomKeysSuspend(model),
            )
        } catch (error: Exception) {
            error.printStackTrace()
            LogUtils.e(
                "CoroutineScope block execute fail: " + error
            )
        }
    }
