/*
 * Captures the generic type List<Int> as a Gson TypeToken subclass.
 */
package app.json

import com.google.gson.reflect.TypeToken

class IntegerListToken : TypeToken<List<Int>>()
