/*
 * Two aliases that build an org.json JSONObject from key-value pairs through jsonObjectOf.
 */
package app.common

import org.json.JSONObject

/** jsonObjectOf under the names callers build JSON with. */
fun buildJson(vararg pairs: Pair<String, Any?>): JSONObject = jsonObjectOf(*pairs)

/**
 * Identical to buildJson.
 */
fun addJsonObject(vararg pairs: Pair<String, Any?>): JSONObject = jsonObjectOf(*pairs)
