/*
 * Adapts a two-argument surface-created handler to a one-argument callback, always passing the
 * GLSurfaceView captured at construction.
 */
package app.ui.surface

import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import android.view.SurfaceView

class SurfaceCreatedCallback(
    private val surfaceCreated: (SurfaceHolder, SurfaceView) -> Unit,
    private val view: GLSurfaceView
) : (SurfaceHolder) -> Unit {
    override fun invoke(holder: SurfaceHolder) = surfaceCreated(holder, view)
}
