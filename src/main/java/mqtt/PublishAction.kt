package mqtt

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import o00ooOO0.o0O0o000_2
import o0O0oOO.Oooo000_2
import o0OO00o.OooOo_2
import o0OO00o.o00O0O_2
import o0OO00o.o00Ooo_2
import o0OO00o.o0OO00O_2
import o0OO0OoO.o000oOoO_2

class PublishAction(
    private val msg: String,
    private val qos: Int,
    private val topic: String,
    private val retained: Boolean
) : () -> Unit {
    override fun invoke() {
        val message = o00Ooo_2().apply {
            OooO00o(msg.toByteArray(Oooo000_2.OooO0O0))
            OooO0O0(qos)
            // Throws when the message is not in a state that allows changes.
            if (!OooO) throw IllegalStateException()
            OooOO0o = retained
        }
        MqttManager.client?.also { client ->
            val app = Utils.getApp()
            val callback = PublishCallback(msg, topic)
            val action = oo0OOoo.OooOo00_2(client, app, callback, message)
            // The token is read and the counter bumped under one lock, so concurrent publishes
            // never share a token. For example, counter 5 gives token "5" and leaves 6.
            val activityToken: String = synchronized(client) {
                val token = client.OooOOo.toString()
                client.OooOOO.put(client.OooOOo++, action)
                token
            }
            // These throw when publish runs before the service is bound.
            val service = client.OooOOOo!!
            val clientHandle = client.OooOOo0!!
            val handler = service.OooO0Oo(clientHandle)
            val b = Bundle().apply {
                putString(".callbackAction", "send")
                putString(".activityToken", activityToken)
                putString(".invocationContext", null)
            }
            var token: o00O0O_2? = null
            val comms = handler.OooOOO0
            // Only a connected client sends; otherwise the error branch reports "not connected".
            if (comms != null && comms.OooOO0o.OooO0oO()) {
                val bcb = handler.OooO00o_2(b)
                var ex: Exception? = null
                try {
                    comms.OooO.OooO0oO(OooOo_2.OooOo00, "publish", "111", arrayOf(topic, null, bcb))
                    o0OO00O_2.OooO00o(topic, false)
                    token = o00O0O_2(comms.OooOO0)
                    val data = token.OooO00o
                    data.OooOOO0 = bcb
                    data.OooOOO = null
                    data.OooO0oO = message
                    data.OooOO0 = arrayOf(topic).clone()
                    val clientPublishEvent = o000oOoO_2(topic, message)
                    val state = comms.OooOO0o
                    // The event is queued when connected or when its type is allowed in the
                    // current state; otherwise error 32104 is thrown.
                    if (state.OooO0oO() || !state.OooO0oO() && (clientPublishEvent as Any) is o0OO0OoO.OooO0o_2 || state.OooO() && (clientPublishEvent as Any) is o0OO0OoO.OooO_2
                    ) {
                        state.OooO0o0(token, clientPublishEvent)
                        comms.OooO.OooO0OO(OooOo_2.OooOo00, "publish", "112")
                    } else {
                        state.OooO0O0.OooO0OO(state.OooO00o, "sendNoWait", "208")
                        throw o0O0o000_2.OooOOo0(32104)
                    }
                } catch (ex1: Exception) {
                    ex = ex1
                    // Clearing the token on failure keeps a half-built token from being stored.
                    token = null
                }
                if (ex == null) {
                    try {
                        // Topic, message and activity token are stored under the same delivery
                        // token so the reply can be traced back.
                        synchronized(handler) {
                            handler.OooO0o[token!!] = topic
                            handler.OooO0oO_2[token!!] = message
                            handler.OooO0oo[token!!] = activityToken
                        }
                    } catch (ex1: Exception) {
                        ex = ex1
                    }
                }
                if (ex != null) {
                    // Any failure before or during storing goes to the error callback together
                    // with the bundle.
                    handler.OooO0oO(ex, b)
                }
            } else {
                o0OO0oO0.OooO00o_2.OooO00o.OooO0OO("Client is not connected, so not sending message")
                b.putString(".errorMessage", "not connected")
                handler.OooO00o.OooO("send not connected")
                handler.OooO00o.OooO0O0(
                    handler.OooO0o0,
                    oo0OOoo.o00O0O_2.ERROR,
                    b
                )
            }
            // Stays null when sending failed or the client was not connected.
            action.OooO0o0 = token
        }
    }
}
