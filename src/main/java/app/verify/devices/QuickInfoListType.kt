package app.verify.devices

import cn.i4.frame.data.mmkv.QuickInfo
import reflection.TypeCapture

class QuickInfoListType : TypeCapture<List<QuickInfo>>()
