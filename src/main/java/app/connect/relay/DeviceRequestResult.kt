/*
 * A Gson TypeToken subclass that captures the type Any for type-based parsing.
 */
package app.connect.relay

import com.google.gson.reflect.TypeToken

class DeviceRequestResult : TypeToken<Any>()
