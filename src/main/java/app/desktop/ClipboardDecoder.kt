/*
 * Polls the system clipboard and sends changed text to the remote side. registerClipboardChange
 * collects the flow built by throttle with a 300 millisecond setting into ClipboardEmitter, and
 * each emitted value causes one clipboard read. The value itself is never used.
 * SessionState.statusText holds the last text seen. ClipboardEventHandler writes to it too, so
 * text that arrived from the remote side is not sent back. Changed text is wrapped in a
 * ClipboardMessage by buildDesktop, encrypted with OpensslSecurity, and written to
 * RemoteState.sender.
 */
package app.desktop

import android.content.ClipboardManager
import android.content.Context
import app.desktop.message.ClipboardMessage
import app.desktop.message.buildDesktop
import app.desktop.state.VideoSessionState
import app.helper.throttle
import app.remote.handshake.RemoteState
import cn.i4.openssl.OpensslSecurity
import com.blankj.utilcode.util.Utils
import com.github.luben.zstd.Zstd
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class ClipboardDecoder {

    suspend fun registerClipboardChange() {
        // This suspends for as long as the throttled flow keeps emitting, so the caller stays
        // inside collect.
        300.toLong().throttle(TimeUnit.MILLISECONDS, false).collect(ClipboardEmitter)
        return
    }

    object ClipboardEmitter : FlowCollector<Number> {
        override suspend fun emit(value: Number) {
            value.toLong()
            var str2: String
            val systemService = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            val basicFuncTypes = clipboardManager.primaryClip
            // A missing clip or an empty clip becomes an empty string, which the check below then
            // skips.
            if (basicFuncTypes == null || basicFuncTypes.itemCount <= 0) {
                str2 = ""
            } else {
                // coerceToText turns non-text items, such as URIs or intents, into text where it
                // can.
                val text = basicFuncTypes.getItemAt(0).coerceToText(Utils.getApp())
                str2 = text?.toString() ?: ""
            }
            if (str2.isNotEmpty() && str2 != SessionState.statusText) {
                // The text is recorded before any send. The same text is then not looked at again
                // on later polls, whether or not it was forwarded.
                SessionState.statusText = str2

                // The limit counts UTF-16 characters, not bytes. Text of 300 characters is
                // Zstd-compressed and tagged compression=ZSTD. Text of exactly 256 characters goes
                // out uncompressed.
                if (str2.length > 256) {
                    val dataCompress = Zstd.compress(str2.toByteArray(Charsets.UTF_8))
                    val clipboardData = ClipboardMessage(
                        mimeType = "text/plain; charset=UTF-8; compression=ZSTD",
                        data = dataCompress
                    )
                    val data = buildDesktop(clipboardData)
                    val isEncodeEnable = VideoSessionState.encryptEnabled
                    // forwarded only when encryption is enabled
                    if (isEncodeEnable) {
                        RemoteState.currentType = RemoteState.currentType
                        // If encryption returns null, or there is no sender, the message is
                        // dropped without a retry.
                        val enData = OpensslSecurity.encrypt(data) ?: return
                        RemoteState.sender?.write(enData) ?: return
                    }
                } else {
                    // The mime strings must match the ones ClipboardEventHandler compares against,
                    // exactly.
                    val clipboardData = ClipboardMessage(
                        mimeType = "text/plain; charset=UTF-8",
                        data = str2.toByteArray(Charsets.UTF_8)
                    )
                    val data = buildDesktop(clipboardData)
                    val isEncodeEnable = VideoSessionState.encryptEnabled
                    // forwarded only when encryption is enabled
                    if (isEncodeEnable) {
                        RemoteState.currentType = RemoteState.currentType
                        val enData = OpensslSecurity.encrypt(data) ?: return
                        RemoteState.sender?.write(enData) ?: return
                    }
                }
            }
        }
    }
}
