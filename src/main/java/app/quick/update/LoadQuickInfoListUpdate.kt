/*
 * Reads the saved quick-connect JSON from MMKV and returns a state that holds both the caller's
 * list and the parsed saved list. A missing or empty value, a parse failure, or a null parse
 * result all give an empty saved list rather than an error.
 */
package app.quick.update

import app.device.MmkvHolder
import com.blankj.utilcode.util.GsonUtils
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState
import com.google.gson.reflect.TypeToken

/** Loads the saved quick-connect list into the state. */
class LoadQuickInfoListUpdate(private val mutableList: ArrayList<QuickInfo>) : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        val json = MmkvHolder.mmkv.decodeString("QuickInfoSave") ?: ""
        val list: List<QuickInfo> = if (json.isEmpty()) {
            ArrayList()
        } else {
            try {
                // TypeToken keeps the List<QuickInfo> element type for Gson, which a plain class
                // literal would lose to erasure.
                val type = object : TypeToken<List<QuickInfo>>() {}.type
                GsonUtils.fromJson<List<QuickInfo>>(json, type) ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        }
        // quickList takes the caller's list itself and quickSave a new mutable copy of the parsed
        // list; the dropdown opens only when the caller's list has entries.
        return state.copy(
            quickList = mutableList,
            quickSave = list.toMutableList(),
            dropdownExpand = mutableList.isNotEmpty()
        )
    }
}
