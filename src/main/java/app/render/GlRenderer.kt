/*
 * Base class for GLSurfaceView renderers. It holds a program id for subclasses and has static
 * helpers for compiling shaders and writing debug logs. compileShader returns 0 when the shader
 * object can't be created or doesn't compile, so callers must treat 0 as failure.
 */
package app.render

import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import com.blankj.utilcode.util.LogUtils

abstract class GlRenderer : GLSurfaceView.Renderer {
    var programId = 0

    companion object {
        // 编译着色器脚本
        @JvmStatic
        fun compileShader(type: Int, source: String): Int {
            val shader = glCreateShader(type)
            if (shader == 0) {
                log(" 创建失败")
                return 0
            }
            // 加载着色器脚本内容
            glShaderSource(shader, source)
            // 编译着色器脚本
            glCompileShader(shader)
            // 验证编译情况
            val compiled = intArrayOf(1)
            glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0)
            log(" compileShader: ${compiled[0]}")
            // The query overwrites the starting value of 1. A 0 means the compile failed, so the
            // info log is written before the shader is deleted.
            if (compiled[0] == 0) {
                log(" 编译失败: ${glGetShaderInfoLog(shader)}");
                glDeleteShader(shader);
                return 0
            }
            return shader
        }

        @JvmStatic
        fun log(vararg items: Any?) {
            LogUtils.d("渲染器", *items)
        }
    }
}
