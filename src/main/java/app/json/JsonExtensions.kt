package app.json

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Parses this JSON text into [T] with the app's Gson. */
inline fun <reified T> String.fromJson(): T = JsonParser.fromJson(this, object : TypeToken<T>() {}.type)

/** Parses [json] into the given [type] with the app's Gson. */
fun <T> fromJson(json: String?, type: Type): T = JsonParser.fromJson(json, type)
