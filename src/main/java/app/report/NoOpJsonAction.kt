/*
 * A singleton (JSONObject) -> Unit callback that leaves its argument unchanged.
 */
package app.report

import org.json.JSONObject

/**
 * 空操作：不向上报 JSON 添加任何扩展字段。
 */
object NoOpJsonAction : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) { /* no-op */ }
}
