/*
 * Builds the control-session section of a report by writing the menu ID, connection and session
 * data, timestamp, control type, result and network fields and verification type into the given
 * JSON object. The operation type is added only for control type 4. The same object is then passed
 * to addExpand, so its fields land after these.
 */
package app.report

import app.common.putPair
import app.control.LazyFactory
import app.helper.getOrCreateStoredValue
import app.state.RemoteControlState
import org.json.JSONObject

/**
 * Lambda to add control information
 */
internal class ControlReportBuilder(
    private val point: Int?,
    private val connectState: Int,
    private val state: RemoteControlState,
    private val resultCode: Int,
    private val resultMsg: String,
    private val netConnectionType: Int,
    private val addExpand: (JSONObject) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(p1: JSONObject) {
        // Determine menu ID based on connection state
        val menuId = point ?: when (connectState) {
            // A non-null point overrides this mapping. For example, a null point with connectState
            // 1 gives 10003, and any unknown state falls back to 10002.
            0 -> 10002
            1 -> 10003
            2 -> 10004
            else -> 10002
        }
        p1.putPair("menuid" to menuId)

        // Get report session ID
        val sessionId = getOrCreateStoredValue("ReportConnectSession", connectState == 0)
        p1.putPair("connectState" to connectState)
        p1.putPair("connectSessionID" to sessionId)
        p1.putPair("currentTime" to System.currentTimeMillis())
        p1.putPair("controlType" to LazyFactory.getControlType(state.verifyInfo))

        // Operation type is only reported for control type 4
        if (LazyFactory.getControlType(state.verifyInfo) == 4) {
            // Maps the operate enum's ordinal to a report code. For example, ordinal 3 gives 1,
            // ordinals 4 and 5 both give 4, and any unlisted ordinal gives 0.
            val operationType = when (state.verifyInfo.operate.ordinal) {
                2 -> 2
                3 -> 1
                4, 5 -> 4
                7 -> 16
                else -> 0
            }
            p1.putPair("operationType" to operationType)
        }

        // Add result information
        p1.putPair("resultCode" to resultCode)
        p1.putPair("resultMsg" to resultMsg)
        p1.putPair("netConnectionType" to netConnectionType)

        // Add verification type
        val verifyType = when (state.verifyInfo.way.ordinal) {
            // The way ordinal 0 reports 2, ordinal 2 reports 1, and every other ordinal reports 0.
            0 -> 2
            2 -> 1
            else -> 0
        }
        p1.putPair("verifyType" to verifyType)

        // Add extended information
        addExpand.invoke(p1)
    }
}
