/*
 * Every method uses GsonUtils.getGson(), so parsing and writing JSON share one Gson configuration;
 * toJsonString gives exactly what toJson gives.
 */
package app.json

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** JSON to and from objects with the app's shared Gson. */
object JsonParser {
    fun <T> fromJson(json: String?, type: Type): T = GsonUtils.getGson().fromJson(json, type)

    fun <T> fromJson(json: JsonElement?, type: Type): T = GsonUtils.getGson().fromJson(json, type)

    fun toJson(src: Any?): String = GsonUtils.getGson().toJson(src)

    fun toJsonString(src: Any?): String = toJson(src)

    fun toJsonTree(src: Any?): JsonElement = GsonUtils.getGson().toJsonTree(src)
}
