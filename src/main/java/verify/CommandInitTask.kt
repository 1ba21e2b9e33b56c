/*
 * Runs as a suspend function given a coroutine scope, and the order of its steps is fixed. It
 * first starts the command-history load, then builds the quick-command list and publishes it to
 * the view model, and finally sends an empty command to the PC.
 */
package verify

import app.cmd.quick.CmdRegistry
import app.cmd.quick.QuickCmdParser
import app.cmd.state.QuickApplyUpdate
import app.cmd.state.initCmdRecordCoroutine
import app.device.MmkvHolder
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandViewModel
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * Start of the command screen: loads the device's command history, then the quick commands saved
 * under "CmdQuick" (the registry's presets when none are saved), then asks the PC for its prompt.
 */
class CommandInitTask(private val viewModel: CommandViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.initCmdRecordCoroutine(viewModel)
        val quick = ArrayList<CmdQuick>()
        // A missing key and an empty string both fall back to the presets. A saved "[]" is not
        // empty, so it produces an empty quick-command list.
        val json = MmkvHolder.mmkv.decodeString("CmdQuick") ?: ""
        if (json.isEmpty()) {
            quick.addAll(CmdRegistry.cmdList)
        } else {
            // Malformed JSON throws JSONException here, and the exception propagates out of
            // invoke.
            val array = JSONArray(json)
            val parser = QuickCmdParser(quick)
            for (i in 0 until array.length()) parser(array.getJSONObject(i))
        }
        viewModel.updateState(QuickApplyUpdate(quick))
        // Both arguments are empty strings, so no user command is sent.
        viewModel.inputCommand("", "")
    }
}
