/*
 * Receives decoded YUV planes from the VPX decoder. It passes them to the shared renderer while
 * the app is in the foreground, and to the encoder executor while the session is marked paused.
 */
package app.desktop

import app.desktop.state.VideoSessionState
import app.render.RendererHolder
import cn.i4.libvpx.YuvByteCallback
import com.blankj.utilcode.util.AppUtils
import java.nio.ByteBuffer
import media.encoder.EncodeFrameTask
import media.encoder.EncoderState

class YuvFrameCallback : YuvByteCallback {
    override fun onCallback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
        // 将解码后的YUV帧交给渲染器
        if (AppUtils.isAppForeground()) {
            RendererHolder.instance?.let { renderer ->
                renderer.frameWidth = width
                renderer.frameHeight = height
                // The frame size is stored even when it is zero, but the planes are wrapped and a
                // redraw is requested only for a positive width and height.
                if (width > 0 && height > 0) {
                    // wrap shares the arrays without copying, so the renderer and any encode task
                    // read the same planes.
                    renderer.yBuffer = ByteBuffer.wrap(y)
                    renderer.uBuffer = ByteBuffer.wrap(u)
                    renderer.vBuffer = ByteBuffer.wrap(v)
                    renderer.surfaceView.requestRender()
                }
            }
        }

        // 将帧提交给编码线程
        if (VideoSessionState.paused) {
            if (EncoderState.isFirstFrame) {
                EncoderState.isFirstFrame = false
            }
            EncoderState.executor.execute(
                EncodeFrameTask(y, u, v, width, height)
            )
        }
    }
}
