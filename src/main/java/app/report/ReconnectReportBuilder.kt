/*
 * Adds the reconnect count and reconnect state to a report object exactly as given, and writes no
 * menu ID of its own.
 */
package app.report

import app.common.putPair
import org.json.JSONObject

/**
 * Lambda to add reconnection information
 */
internal class ReconnectReportBuilder(
    private val reconnectCount: Int,
    private val reconnectState: Int
) : (JSONObject) -> Unit {
    override fun invoke(p1: JSONObject) {
        p1.putPair("reconnectCount" to reconnectCount)
        p1.putPair("reconnectState" to reconnectState)
    }
}
