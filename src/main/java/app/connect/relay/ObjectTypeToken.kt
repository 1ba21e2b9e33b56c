/*
 * Gives Gson a reified Any type through a TypeToken subclass.
 */
package app.connect.relay

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
