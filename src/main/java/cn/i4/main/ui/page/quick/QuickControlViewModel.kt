/*
 * Manages the quick-control screen state from a history list stored as JSON under the MMKV key
 * "QuickInfoSave". That key is decoded on creation and again each time the dropdown is toggled,
 * and a missing, empty or unparsable value gives an empty list. Entries are matched by device
 * code, and named update functions are applied through updateState.
 */
package cn.i4.main.ui.page.quick

import app.dao.LoginInfoDao
import app.quick.update.EnableFifthFlagUpdate
import app.quick.update.EnableSixthFlagUpdate
import app.quick.update.PassthroughUpdate
import app.quick.update.QuickInfoListUpdate
import app.quick.update.SaveCurrentQuickUpdate
import app.device.MmkvHolder
import app.repo.VersionApi
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.mmkv.QuickInfo
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class QuickControlViewModel constructor(
    val loginInfoDao: LoginInfoDao,
    val versionRepository: VersionApi
) : LifecycleViewModel() {


    private val mutableUiState = MutableStateFlow(ControlUiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        val str = MmkvHolder.mmkv.decodeString("QuickInfoSave") ?: ""
        val saveList: MutableList<QuickInfo> = if (str.isEmpty()) {
            mutableListOf()
        } else {
            try {
                GsonUtils.fromJson(str, object : TypeToken<MutableList<QuickInfo>>() {}.type) ?: mutableListOf()
            } catch (e: Exception) {
                mutableListOf()
            }
        }
        // Both fields get the same list instance, so the visible list starts as the full saved
        // history.
        mutableUiState.update { it.copy(quickList = saveList, quickSave = saveList) }
    }

    /**
     * Applies a state-to-state function atomically through MutableStateFlow.update, and the
     * imported update objects are passed in as such functions.
     */
    fun updateState(function: (ControlUiState) -> ControlUiState) = mutableUiState.update(function)

    fun filterQuickSave(deviceCodeValue: String, accuratePushData: Boolean) {
        // This is a substring match on trimmed codes: input " 12 " matches a saved "A123", and an
        // empty input matches every entry.
        val files = uiState.value.quickSave.filter {
            it.deviceCode.trim().contains(deviceCodeValue.trim())
        }

        if (files.isNotEmpty()) {
            updateState(EnableSixthFlagUpdate)
            updateState(QuickInfoListUpdate(files))
            return
        }

        // When no entry matched, the flag chooses between applying the two updates in this order
        // and applying only the passthrough update.
        if (accuratePushData) {
            updateState(EnableFifthFlagUpdate)
            updateState(SaveCurrentQuickUpdate)
        } else {
            updateState(PassthroughUpdate)
        }
    }

    fun toggleDropdownExpand() {
        val str = MmkvHolder.mmkv.decodeString("QuickInfoSave") ?: ""
        val saveList: MutableList<QuickInfo> = if (str.isEmpty()) {
            mutableListOf()
        } else {
            try {
                GsonUtils.fromJson(str, object : TypeToken<MutableList<QuickInfo>>() {}.type) ?: mutableListOf()
            } catch (e: Exception) {
                mutableListOf()
            }
        }
        mutableUiState.update { it.copy(
            quickSave = saveList,
            dropdownExpand = !it.dropdownExpand
        ) }
        // Reads the value that was just flipped, so the list is refreshed only when the dropdown
        // opens, and closing it leaves quickList unchanged.
        if (uiState.value.dropdownExpand) {
            if  (uiState.value.deviceCode.trim().isEmpty()) {
                // just show saved ones
                updateState {
                    it.copy(quickList = saveList)
                }
            } else {
                filterQuickSave(uiState.value.deviceCode, true)
            }

        }
    }

}
