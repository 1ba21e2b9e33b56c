/*
 * Gson type token for deserializing a generic List of QuickInfo.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.QuickInfo
import com.google.gson.reflect.TypeToken

class QuickInfoListType : TypeToken<List<QuickInfo>>()
