package app.connect.relay

import o0O0O0o0.OooO00o_2

class DeviceRequestResult : OooO00o_2<Any>()
