// Stand-in for the JPush SDK's JCommonService (the SDK is not served): a service the app subclasses and
// the manifest declares; the stand-in binds nothing.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
