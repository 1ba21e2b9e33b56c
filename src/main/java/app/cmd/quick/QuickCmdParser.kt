/*
 * On each call, builds one quick command from a JSON object and appends it to the list given at
 * construction.
 */
package app.cmd.quick

import cn.i4.control.model.cmd.CmdQuick
import org.json.JSONObject

internal class QuickCmdParser(
    private val collection: ArrayList<CmdQuick>
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        // Absent keys become empty strings or false.
        val cmd = json.optString("cmd", "")
        val name = json.optString("name", "")
        val canModify = json.optBoolean("isCanModify", false)
        collection.add(CmdQuick(cmd, name, canModify))
    }
}
