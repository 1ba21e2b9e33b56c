/*
 * Gives Gson a String type through a TypeToken subclass.
 */
package app.connect.relay

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
