/*
 * Applies a clipboard event from the host to the local clipboard. It accepts only the two mime
 * types that ClipboardDecoder produces and ignores any others. The text is stored in
 * SessionState.statusText before it is copied. The local poller then sees it as already known and
 * does not echo it back.
 */
package app.desktop

import app.functions2.NullaryFunction
import com.github.luben.zstd.Zstd
import proto.Desktop
import com.blankj.utilcode.util.ClipboardUtils

class ClipboardEventHandler(private val client: Desktop.HostToClient) : NullaryFunction<Unit> {
    override fun invoke() {
        val clipboardEvent = client.clipboardEvent
        clipboardEvent?.data?.let { data ->
            if (data.size() <= 0) return
            if (client.clipboardEvent.mimeType == "text/plain; charset=UTF-8") {
                val str = String(data.toByteArray(), Charsets.UTF_8)
                if (str.isNotEmpty()) {
                    SessionState.statusText = str
                    ClipboardUtils.copyText(str)
                }
            } else if (client.clipboardEvent.mimeType == "text/plain; charset=UTF-8; compression=ZSTD") {
                val dataCompress = data.toByteArray()
                // The size is read from the Zstd frame header. Frames that report zero or an
                // unknown size are skipped, not decompressed.
                val size = Zstd.decompressedSize(dataCompress)
                if (size > 0) {
                    Zstd.decompress(dataCompress, size.toInt()).toString(Charsets.UTF_8).also {
                        SessionState.statusText = it
                        ClipboardUtils.copyText(it)
                    }
                }
            }
        }
    }
}
