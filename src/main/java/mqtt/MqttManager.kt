package mqtt

import android.annotation.SuppressLint
import app.common.runSafely
import oo0OOoo.OooO00o_2

object MqttManager {

    @SuppressLint("StaticFieldLeak")
    var client: OooO00o_2? = null

    /**
     * Sends at QoS 0 without retain; runSafely wraps the call so a throw does not reach the
     * caller.
     */
    fun publish(topic: String, msg: String) {
        runSafely(PublishAction(msg, 0, topic, false))
    }
}
