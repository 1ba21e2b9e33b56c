/*
 * Drives a remote command prompt. The state flow holds results, dialog flags, device info and
 * history. inputCommand wraps each command in a JSON OtherCommand packet and sends it on the IO
 * dispatcher. CmdResult events are appended once a lifecycle owner has been injected, and history
 * rows are written to CmdHistoryDao and read back per device code.
 */
package cn.i4.control.ui.page.cmd

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.cmd.state.AppendResultState
import app.dao.CmdHistoryDao
import app.helper.getOrCreateRemoteControlSession
import app.helper.observeLiveEvent
import app.remote.handshake.RemoteState
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.database.tab.CmdHistoryTable
import cn.i4.protobuf.proto.desktop.CmdResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import proto.Desktop

/**
 * Command line on the remote PC: sends each command over the control session as an OtherCommand
 * ("Cmd", with the session guid) and appends the PC's "CmdResult" answers; keeps the quick
 * commands and the per-device command history.
 */
class CommandViewModel(
    val cmdHistoryDao: CmdHistoryDao
) : LifecycleViewModel() {

    val _uiState = MutableStateFlow(CommandUiState())
    val uiState: StateFlow<CommandUiState> = _uiState.asStateFlow()

    /** true: the edit dialog adds a new quick command; false: it edits the checked one. */
    var isCommandRunning = false

    /** Set once the user chose to leave, so the disconnect dialog is not shown as well. */
    var isHistoryLoaded = false

    /**
     * update may run the function more than once under contention, so the function must have no
     * side effects.
     */
    fun updateState(function: (CommandUiState) -> CommandUiState) = _uiState.update(function)

    fun getResults(): List<CmdResult> = uiState.value.results

    fun getCmdHistory2(): List<CmdHistoryTable> = uiState.value.cmdHistory

    fun updateHistory(history: List<CmdHistoryTable>) {
        // Copies into a new ArrayList, so the state does not hold the list the caller passed in.
        _uiState.update { it.copy(cmdHistory = ArrayList(history)) }
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Each CmdResult event becomes an AppendResultState update.
        observeLiveEvent("CmdResult", owner, false, Observer<CmdResult> { result ->
            updateState(AppendResultState(this, result))
        })
    }

    /**
     * Sends [lastInput] to the PC (the text typed after the prompt, or a quick / history command)
     * and, when it is not empty, stores it in the device's history.
     */
    fun inputCommand(normalInput: String, lastInput: String) {
        // Example: lastInput "" with normalInput "dir" sends "dir"; a non-empty lastInput always
        // wins.
        val cmd = lastInput.ifEmpty { normalInput }
        _uiState.update { it.copy(quickCmdDialog = false, historyCmdDialog = false) }
        // The newest result row is tagged with the command before sending; when there are no
        // results, nothing is tagged.
        getResults().lastOrNull()?.inputCmd = cmd
        val json = JSONObject()
            .put("msgType", "Cmd")
            .put("guid", getOrCreateRemoteControlSession(false))
            .put("cmd", cmd)
            .toString()
        val packet = Desktop.ClientToHost.newBuilder()
            .setOtherCommand(Desktop.OtherCommand.newBuilder().setCommandJson(json))
            .build()
            .toByteArray()
        viewModelScope.launch(Dispatchers.IO) {
            // The packet is sent first, and history is written only for non-blank commands, so an
            // empty Enter still reaches the PC.
            RemoteState.sendPacket(packet)
            if (cmd.isNotBlank()) {
                val deviceCode = uiState.value.deviceInfo?.connectionCode ?: ""
                cmdHistoryDao.insert(CmdHistoryTable(name = cmd, cmd = cmd, deviceCode = deviceCode))
                // Re-reads the device's history after the insert so the state matches the stored
                // rows. Without deviceInfo, the entry is filed under the fallback code, which the
                // query also uses.
                updateHistory(cmdHistoryDao.queryByDeviceCode(deviceCode))
            }
        }
    }
}
