/*
 * Adds a fixed "menuid" of 10006 to the JSONObject it is given and returns Unit.
 */
package app.report

import app.common.putPair
import app.functions2.UnaryFunction
import org.json.JSONObject

internal object MenuIdBasicInfo : UnaryFunction<Any?, Any?> {
    override operator fun invoke(jsonObject: Any?): Any? {
        // A null or non-JSONObject argument makes this cast throw.
        jsonObject as JSONObject
        jsonObject.putPair(
                "menuid" to 10006
        )
        return Unit
    }
}
