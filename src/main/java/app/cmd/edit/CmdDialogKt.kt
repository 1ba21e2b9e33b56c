/*
 * Builds the command screen's dialogs: the quick-command list, the command history, the add/edit
 * form and two exit confirmations. Each callback changes state through model.updateState, passing
 * either a transform object or a lambda that copies the current CommandUiState. isCommandRunning
 * links the flows: the quick-command add action sets it true, the modify action sets it false, and
 * the form's OK branches on it. Quick-command changes are saved to MMKV as a JSON array under
 * "CmdQuick".
 */
package app.cmd.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.cmd.history.CommandHistoryDialog
import app.cmd.quick.QuickCmdCheckedFilter
import app.cmd.state.ApplyQuickCmdState
import app.cmd.state.QuickApplyUpdate
import app.cmd.state.QuickListUpdate
import app.cmd.state.ToggleSelectAllState
import app.cmd.state.removeHistoryCoroutine
import app.device.MmkvHolder
import app.helper.postEvent
import app.helper.uncheckAllHistoryCmds
import app.helper.uncheckAllQuickCmds
import app.shared.resetInputForm
import app.state.NavControllerLocal
import app.theme.SharedState
import app.ui.quickcmd.showQuickCmdDialog
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.remote.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import ui.dialog.sharesDialog

@Composable
fun CommandViewModel.CmdDialog(
    uiState: CommandUiState
){
    val model = this
    // Strings and the nav controller are read here in composable scope because the plain confirm
    // callbacks below cannot call stringResource or read composition locals.
    val exitRemoteDialog=stringResource(R.string.control_cmd_exit)
    val controllerDialogClose=stringResource(R.string.public_close)
    val colors=SharedState.defaultState.current.unit1
    val navController: NavController = NavControllerLocal.current


    // Removes every entry QuickCmdCheckedFilter matches from a copy of the list, rewrites the
    // stored JSON from what is left, then publishes the shorter list; with nothing left the stored
    // value is "[]".
    val deleteQuickCmd  = {
        val mmkv = MmkvHolder.mmkv
        val cmdQuick2 = ArrayList(model.uiState.value.cmdQuick)
        cmdQuick2.removeAll(QuickCmdCheckedFilter)

        val array = org.json.JSONArray()
        for (quickCmd in cmdQuick2) {
            // Only name, cmd and isCanModify are stored, not the check flag, so two remaining
            // commands become a two-object array with those three keys each.
            val json = JSONObject()
                .put("name", quickCmd.name)
                .put("cmd", quickCmd.cmd)
                .put("isCanModify", quickCmd.isCanModify)
            array.put(json)
        }
        mmkv.encode("CmdQuick", array.toString())

        model.updateState(
            QuickListUpdate(
                cmdQuick2
            )
        )
    }
    // Takes the first checked quick command and does nothing when none is checked; clearing
    // isCommandRunning makes the form's OK update that command instead of appending one.
    val ok =  {
        val selectCmd = model.uiState.value.cmdQuick.find { it.check.value }

        if (selectCmd!=null){
            model.isCommandRunning=false
            model.updateState(
                ApplyQuickCmdState(
                    selectCmd
                )
            )
        }
    }
    val selectOrEditQuickCmd = {
        uncheckAllQuickCmds(uiState.cmdQuick)

        model.updateState(ToggleEditMode)
    }
    val exitSelectQuickCmd = {
        uncheckAllQuickCmds(uiState.cmdQuick)

        model.updateState(ToggleEditMode)
    }
    val showCommand = {
        model.isCommandRunning=true
        model.updateState(EnableCommandFlag)
    }
    // The check boxes take their value from model.uiState.value after the toggle, not from the
    // uiState parameter captured for this composition.
    val selectOrQuit = {
        model.updateState(ToggleSelectAllState)

        model.getCmdHistory2().forEach { item ->
            item.check.value=model.uiState.value.isAllSelect
        }
    }
    // The removal runs on the IO dispatcher inside viewModelScope, so it is cancelled if the view
    // model is cleared.
    val deleteCommand: () -> Unit = {
        model.viewModelScope.launch(Dispatchers.IO) {
            removeHistoryCoroutine(model)
        }
    }
    // Both history callbacks uncheck every history entry first, so no selection carries into or
    // out of edit mode.
    val exitEdit = {
        uncheckAllHistoryCmds(uiState.cmdHistory)
        model.updateState(CommandStateReset)
    }
    val editHistory = {
        uncheckAllHistoryCmds(uiState.cmdHistory)
        model.updateState(ToggleEditModeState)
    }
    val onHistorySelectChange: (Boolean) -> Unit =  { isSelect ->
        model.updateState(SetAllSelectState(isSelect))
    }
    // Dismissing unchecks all quick commands and applies ToggleEditMode, then closes the dialog
    // and forces isEdit to false whatever the toggle produced.
    showQuickCmdDialog(
        uiState,
        onDismissRequest = {
            exitSelectQuickCmd()
            model.updateState { it.copy(quickCmdDialog = false, isEdit = false) }
        },
        editStateChange = selectOrEditQuickCmd,
        addQuickCmd = showCommand,
        removeQuickCmd = deleteQuickCmd,
        modifyQuickCmd = ok,
        inputCommand = model::inputCommand
    )
    CommandHistoryDialog(
        uiState,
        exitEdit,
        editHistory,
        onHistorySelectChange,
        selectOrQuit,
        deleteCommand,
        model::inputCommand
    )
    // Saves the edits to the checked quick command, or appends a new one in add mode
    val okCallBack: () -> Unit = {
        val cmdQuick = ArrayList(model.uiState.value.cmdQuick)
        if (!model.isCommandRunning) {
            // ArrayList copies references only, so setting name and cmd here changes the same
            // CmdQuick object the state list holds.
            val selectCmd =
                cmdQuick.find { it.check.value }
            if (selectCmd != null) {
                selectCmd.name = model.uiState.value.inputCmdName.text
                selectCmd.cmd = model.uiState.value.inputCmdContent
            }
            // Every entry is unchecked before saving; if none was checked, the list is still
            // rewritten unchanged.
            uncheckAllQuickCmds(cmdQuick)
            val mmkv = MmkvHolder.mmkv
            val array = JSONArray()
            for (quickCmd in cmdQuick) {
                val json = JSONObject()
                    .put("name", quickCmd.name)
                    .put("cmd", quickCmd.cmd)
                    .put("isCanModify", quickCmd.isCanModify)
                array.put(json)
            }
            mmkv.encode("CmdQuick", array.toString())

        } else {
            val quickCmdName = model.uiState.value.inputCmdName.text
            val quickCmdContent  = model.uiState.value.inputCmdContent

            // The new command is built from cmd and name only, appended last, published with
            // QuickApplyUpdate and then passed to resetInputForm.
            val newCmd = CmdQuick(
                cmd = quickCmdContent,
                name = quickCmdName
            )

            cmdQuick.add(newCmd)

            model.updateState(
                QuickApplyUpdate(
                    cmdQuick
                )
            )
            resetInputForm(newCmd)
        }
    }
    val onDismissEditDialog =  {
        model.updateState(ClearCommandState)
    }
    val onValueChanged = { remark: TextFieldValue ->
        model.updateState(UpdateStateWithCmd(remark))
    }
    val onValueChanged2 = { remark: String ->
        model.updateState(SetCommandRemark(remark))
    }
    if (uiState.editCmdDialog){
        CommandEditDialog(
            uiState.inputCmdName,
            uiState.inputCmdContent,
            onValueChanged,
            onValueChanged2,
            onDismissEditDialog,
            okCallBack
        )
    }
    // Confirming sets isHistoryLoaded first, which keeps the error dialog below from opening once
    // this screen pops and posts the ExitRemoteController event.
    if (uiState.exitCmdDialog) {
            sharesDialog(
                onDismissRequest = { model.updateState(HideCommandList) },
                onConfirm = {
                    model.isHistoryLoaded=true
                    model.updateState(
                        HideCommandPanel
                    )
                    navController.popBackStack()
                    postEvent(
                        Pair(
                            "ExitRemoteController",
                            true
                        )
                    )
                },
                content = exitRemoteDialog,
                cancelText = controllerDialogClose,
                confirmColor = colors
            )
    }
    // This dialog ignores back presses and outside taps and passes null cancel text; confirm
    // applies SetAllCommandFlags, pops the screen and posts the same exit event.
    if (uiState.errorDialog&& !model.isHistoryLoaded){
            sharesDialog(
                onDismissRequest = { model.updateState(ResetCommandStateAction) },
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                onConfirm = {
                    model.updateState(SetAllCommandFlags)
                    navController.popBackStack()
                    postEvent(
                        Pair(
                            "ExitRemoteController",
                            true
                        )
                    )
                },
                cancelText = null,
                content = stringResource(R.string.control_cmd_disconnect),
                confirmColor = colors
            )
    }

}
