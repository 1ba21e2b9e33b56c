package app.report

import app.common.putPair
import org.json.JSONObject

/**
 * Lambda for adding the given menu ID
 */
class PointMenuReportBuilder(
    private val point: Int
) : (JSONObject) -> Unit {
    /**
     * Writes the given point as menuid, replacing any menuid already in p1.
     */
    override fun invoke(p1: JSONObject) {
        p1.putPair("menuid" to point)
    }
}
