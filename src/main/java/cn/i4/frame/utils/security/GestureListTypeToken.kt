/*
 * Gives Gson the generic list type it needs to parse stored gesture entries.
 */
package cn.i4.frame.utils.security

import com.google.gson.reflect.TypeToken

class GestureListTypeToken : TypeToken<MutableList<SecurityVerify.GestureMethod>>() {
}
