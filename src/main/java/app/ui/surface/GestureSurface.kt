/*
 * GestureSurface places an OpenGL surface inside a black HorizontalScroll, sizes it from the
 * input's surface pixel width and height converted to dp, and attaches gesturePointer so touches
 * reach the controller and rippleOffset. GLSurface builds the GLSurfaceView once, installs a
 * YuvRenderer that is also published through RendererHolder, and registers the surface lifecycle
 * lambdas on its holder.
 */
package app.ui.surface

import androidx.compose.ui.graphics.Color
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.viewinterop.AndroidView
import app.device.DisplayUtils
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.gesturePointer
import app.lazylist.HorizontalScroll
import app.lazylist.SurfaceCallback
import app.render.RendererHolder
import app.render.YuvRenderer
import cn.i4.control.ui.page.control.gesture.InputGestures
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background

@Composable
fun GestureSurface(
    input: InputGestures,
    controller : GestureInputHolder,
    rippleOffset : (Offset) -> Unit
) {
    HorizontalScroll(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        GLSurface(
            modifier = Modifier.size(
                width = DisplayUtils.pxToDp(input.surface.width).dp,
                height = DisplayUtils.pxToDp(input.surface.height).dp
            ).gesturePointer(controller, rippleOffset)
        )
    }
}

@Composable
fun GLSurface(modifier: Modifier, surfaceCreated : (SurfaceHolder, SurfaceView) ->  Unit = {_,_ -> },
              surfaceChanged : (SurfaceHolder, Int, Int, Int) -> Unit  = { _, _, _, _ -> },
              surfaceDestroyed :  (SurfaceHolder ) -> Unit = { _ -> }){
    // The lambdas are captured only in factory, and update is empty, so values passed on later
    // recompositions never reach the view.
    AndroidView(
        modifier =  modifier,
        update = {
        }, factory = { context ->
            GLSurfaceView(context).apply {
                setZOrderOnTop(true)
                setZOrderMediaOverlay(true)
                // GLSurfaceView requires the client version and config chooser to be set before
                // setRenderer.
                setEGLContextClientVersion(3)
                // Passing true asks for a config with a depth buffer.
                setEGLConfigChooser(true)
                preserveEGLContextOnPause = true
                // The renderer is also kept globally so it can be reached from outside the view
                RendererHolder.instance= YuvRenderer(this)
                // Each new view replaces RendererHolder.instance, so the most recently created
                // surface owns it.
                setRenderer(RendererHolder.instance)

                // Frames are drawn only on requestRender or surface changes, and this setter needs
                // a renderer already set.
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                val callback = SurfaceCreatedCallback(surfaceCreated, this)
                holder.addCallback(
                    SurfaceCallback(callback, surfaceDestroyed, surfaceChanged)
                )
            }
        }
    )
}
