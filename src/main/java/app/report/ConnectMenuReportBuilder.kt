package app.report

import app.common.putPair
import org.json.JSONObject

/**
 * Lambda for adding the menu ID used by the heartbeat report
 */
internal object ConnectMenuReportBuilder : (JSONObject) -> Unit {
    /**
     * Always writes menu ID 10001, the ID used for heartbeat reports.
     */
    override fun invoke(p1: JSONObject) {
        p1.putPair("menuid" to 10001)
    }
}
