package app.report

import app.common.putPair
import org.json.JSONObject

/**
 * Lambda for adding the default menu ID
 */
object DefaultMenuReportBuilder : (JSONObject) -> Unit {
    /**
     * Always writes menu ID 10000, replacing any menuid already in p1.
     */
    override fun invoke(p1: JSONObject) {
        p1.putPair("menuid" to 10000)
    }
}
