/*
 * Draws planar YUV frames onto a full-screen quad with OpenGL ES 3.0. onSurfaceCreated compiles
 * and links the shaders and points the three samplers at texture units 0 to 2. It also creates the
 * textures and records the quad's vertex and index buffers in a VAO. onDrawFrame then uploads
 * yBuffer, uBuffer and vBuffer to those units on every frame and draws the quad, and the fragment
 * shader turns the three samples into RGB. The buffers and frameWidth/frameHeight are state that a
 * caller fills before each draw. GLSurfaceView calls onSurfaceCreated before onDrawFrame, and the
 * draw depends on the ids it fills.
 */
package app.render

import android.opengl.GLES20.*
import android.opengl.GLES30.glBindVertexArray
import android.opengl.GLES30.glGenVertexArrays
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class YuvRenderer(val surfaceView: GLSurfaceView) : GlRenderer() {
    /**
     * Full-resolution luma plane with one byte per pixel. It should hold frameWidth*frameHeight
     * bytes, which is 288*512 = 147456 at the defaults.
     */
    var yBuffer: ByteBuffer? = null
    /**
     * The chroma planes are half width and half height: frameWidth/2 * frameHeight/2 bytes each,
     * or 144*256 = 36864 at the defaults. An odd size rounds down through integer division.
     */
    var uBuffer: ByteBuffer? = null
    var vBuffer: ByteBuffer? = null

    // 幀數據比例
    var frameWidth = 288
    /**
     * Size of the Y plane in pixels. onDrawFrame derives the U and V texture sizes from these
     * values.
     */
    var frameHeight = 512

    /*纹理、顶点缓冲对象(VBO)、EBO、顶点数组对象(VAO)*/
    val textureIds = IntArray(3)
    /**
     * Texture ids for Y, U and V, in that order. They pair with units 0, 1 and 2 in onDrawFrame.
     */
    val vertexBufferIds = IntArray(2)
    /**
     * glGen* in onSurfaceCreated fills only index 0 of each of these arrays, and the draw binds
     * vertexArrayIds[0].
     */
    val indexBufferIds = IntArray(1)
    val vertexArrayIds = IntArray(2)


    /**
     * All three planes are uploaded again with glTexImage2D on every frame, so a new frame size
     * takes effect on the next draw. The quad is then drawn through the VAO recorded in
     * onSurfaceCreated.
     */
    override fun onDrawFrame(gl: GL10?) {
        // 清空深度缓冲
        glClear(GL_DEPTH_BUFFER_BIT)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureIds[0])
        // With GL_LUMINANCE each byte fills r, g and b of the sampled texel, which is why the
        // shader can read Y through .r.
        glTexImage2D(
            GL_TEXTURE_2D,
            0,
            GL_LUMINANCE,
            frameWidth,
            frameHeight,
            0,
            GL_LUMINANCE,
            GL_UNSIGNED_BYTE,
            yBuffer
        )
        // Unit 1 must match the value 1 given to textureU in onSurfaceCreated, and unit 2 below
        // must match textureV.
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, textureIds[1])
        glTexImage2D(
            GL_TEXTURE_2D,
            0,
            GL_LUMINANCE,
            frameWidth / 2,
            frameHeight / 2,
            0,
            GL_LUMINANCE,
            GL_UNSIGNED_BYTE,
            uBuffer
        )
        glActiveTexture(GL_TEXTURE2)
        glBindTexture(GL_TEXTURE_2D, textureIds[2])
        glTexImage2D(
            GL_TEXTURE_2D,
            0,
            GL_LUMINANCE,
            frameWidth / 2,
            frameHeight / 2,
            0,
            GL_LUMINANCE,
            GL_UNSIGNED_BYTE,
            vBuffer
        )
        //内存边界对齐
        glPixelStorei(GL_UNPACK_ALIGNMENT, 1)
        glBindVertexArray(vertexArrayIds[0])
        // Reads six unsigned-int indices from the element buffer stored in the bound VAO. The
        // final 0 is a byte offset into that buffer.
        glDrawElements(
            GL_TRIANGLE_STRIP,
            6,
            GL_UNSIGNED_INT,
            0
        )
        // clear() only resets position to 0 and limit to capacity and keeps the bytes. If nothing
        // refills the buffers before the next draw, the same frame is uploaded again.
        yBuffer?.clear()
        uBuffer?.clear()
        vBuffer?.clear()
    }

    /**
     * Maps normalized device coordinates to the whole surface, so the quad from -1 to 1 fills it
     * whatever the aspect ratio.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // 设置视图窗口
        glViewport(0, 0, width, height)
    }

    /**
     * Runs on the GL thread each time a context is created for the surface. It creates every GL
     * object id the class holds.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        //设置清屏颜色
        glClearColor(1f, 1f, 1f, 1f)
        // 创建着色器对象
        val vertexShader = compileShader(
            GL_VERTEX_SHADER, """#version 300 es
                layout(location = 0) in vec4 a_Position;
                layout(location = 1) in vec2 aTexture;
                out vec2 vTexture;
                void main()
                {
                    // 矩阵与向量相乘得到最终的位置
                    gl_Position = a_Position;
                    vTexture = aTexture;
                
                }
        """
        )
        // The shader reads .g and .b from the U and V textures; with luminance textures these
        // equal .r. Subtracting 0.5 moves chroma from 0..1 to -0.5..0.5, so a chroma byte of 128
        // gives u and v near 0, and rgb comes out close to y, which is gray.
        val fragmentShader = compileShader(
            GL_FRAGMENT_SHADER, """#version 300 es
            precision mediump float;
            out vec4 FragColor;
            in vec2 vTexture;
            uniform sampler2D textureY;
            uniform sampler2D textureU;
            uniform sampler2D textureV;
            void main() {
                //采样到的yuv向量数据  
                 float y,u,v;
                //yuv转化得到的rgb向量数据
                vec3 rgb;
                //分别取yuv各个分量的采样纹理
                y = texture(textureY, vTexture).r;
                u = texture(textureU, vTexture).g - 0.5;
                v = texture(textureV, vTexture).b - 0.5;
                //yuv转化为rgb， https://en.wikipedia.org/wiki/YUV
                rgb.r = y + 1.540*v;
                rgb.g = y - 0.183*u - 0.459*v;
                rgb.b = y + 1.818*u;
                FragColor = vec4(rgb, 1.0);
            
            }
        """
        )
        // 作为渲染管理
        programId = glCreateProgram()
        // If linking fails, the program is deleted and programId goes back to 0. The steps after
        // this block still run, and glUseProgram(0) leaves no program in use.
        if (programId == 0) {
            //创建失败
            log(" 创建OpenGL程序对象失败")
        } else {
            //附加着色脚本
            glAttachShader(programId, vertexShader)
            glAttachShader(programId, fragmentShader)
            glLinkProgram(programId)
            val status = intArrayOf(1)
            //是否链接成功
            glGetProgramiv(
                programId,
                GL_LINK_STATUS, status, 0
            )
            log(" linkProgram: ${status[0]}")
            if (status[0] == 0) {
                glDeleteProgram(programId)
                log(" 编译失败")
                programId = 0
            }

        }
        //删除无用着色脚本
        glDeleteShader(vertexShader)
        // Attached shaders can be deleted once the program is linked, because the program keeps
        // them until the program itself is deleted.
        glDeleteShader(fragmentShader)
        //使用程序
        glUseProgram(programId)
        //取shader的成员变量
        val uniformLocationY =
            glGetUniformLocation(programId!!, "textureY")
        val uniformLocationU =
            glGetUniformLocation(programId!!, "textureU")
        val uniformLocationV =
            glGetUniformLocation(programId!!, "textureV")
        // 指定图层
        glUniform1i(uniformLocationY, 0)
        // Sampler values are texture unit numbers, not texture ids. Y reads unit 0, U reads unit 1
        // and V reads unit 2, matching the glActiveTexture calls in onDrawFrame.
        glUniform1i(uniformLocationU, 1)
        glUniform1i(uniformLocationV, 2)
        //创建纹理
        run {
            // Wrap and filter settings are stored on each texture, so setting them once here keeps
            // them through every glTexImage2D call in onDrawFrame. GL_NEAREST as the min filter
            // needs no mipmaps, so level 0 alone makes each texture complete.
            glGenTextures(3, textureIds, 0)
            for (i in 0 until 3) {
                //绑定纹理
                glBindTexture(
                    GL_TEXTURE_2D,
                    textureIds!![i]
                )
                //边界重复
                glTexParameteri(
                    GL_TEXTURE_2D,
                    GL_TEXTURE_WRAP_S, GL_REPEAT
                )
                glTexParameteri(
                    GL_TEXTURE_2D,
                    GL_TEXTURE_WRAP_T, GL_REPEAT
                )
                //缩小过滤
                glTexParameteri(
                    GL_TEXTURE_2D,
                    GL_TEXTURE_MIN_FILTER, GL_NEAREST
                )
                //放大过滤
                glTexParameteri(
                    GL_TEXTURE_2D,
                    GL_TEXTURE_MAG_FILTER, GL_LINEAR
                )
                glBindTexture(
                    GL_TEXTURE_2D,
                    0
                )
            }
        }
        //顶点坐标
        val bb = ByteBuffer.allocateDirect(vertices.size * 4)
        // GL reads the floats from a direct buffer in native byte order. The buffer holds 20
        // floats of 4 bytes each, 80 bytes in total.
        bb.order(ByteOrder.nativeOrder())
        val buffer = bb.asFloatBuffer()
        buffer.put(vertices)
        // Position goes back to 0 so that GL reads from the first float.
        buffer.position(0)
        //索引坐标
        val byteBufferIB = ByteBuffer.allocateDirect(indices.size * 4)
        // Six ints of 4 bytes each make a 24-byte index buffer.
        byteBufferIB.order(ByteOrder.nativeOrder())
        val indicesBuffer = byteBufferIB.asIntBuffer()
        indicesBuffer.put(indices)
        indicesBuffer.position(0)
        //创建VAO
        glGenVertexArrays(1, vertexArrayIds, 0)
        // 创建顶点缓冲区
        glGenBuffers(1, vertexBufferIds, 0)
        //绑定VAO
        glBindVertexArray(vertexArrayIds[0])
        //绑定VBO ，绑定顶点坐标
        glBindBuffer(
            GL_ARRAY_BUFFER,
            vertexBufferIds[0]
        )
        //缓存顶点数据
        glBufferData(
            GL_ARRAY_BUFFER, buffer!!.capacity() * 4,
            buffer, GL_STATIC_DRAW
        )
        //绑定顶点索引
        glGenBuffers(1, indexBufferIds, 0)
        glBindBuffer(
            GL_ELEMENT_ARRAY_BUFFER,
            indexBufferIds[0]
        )
        // capacity() counts ints, so 6*4 = 24 bytes are uploaded. Because the VAO is bound here,
        // this element-buffer binding is recorded in the VAO.
        glBufferData(
            GL_ELEMENT_ARRAY_BUFFER, indicesBuffer!!.capacity() * 4,
            indicesBuffer, GL_STATIC_DRAW
        )
        // 以下的设置表示为解析顶点数据格式
        // 顶点属性并启动数据传递
        // 第一组属性 location = 0
        glVertexAttribPointer(0, 3, GL_FLOAT, false, 4 * 5, 0)
        glEnableVertexAttribArray(0)
        // 第二组属性 location = 1
        buffer.position(3)
        // Each vertex is 5 floats, or 20 bytes. Location 0 takes 3 position floats at byte offset
        // 0, and location 1 takes 2 texture floats at byte offset 12. Each pointer reads from the
        // VBO bound when it is set.
        glVertexAttribPointer(1, 2, GL_FLOAT, false, 4 * 5, 3 * 4)
        // Unbinding the VBO while the VAO is bound is harmless because the pointers already
        // captured it. The element buffer is unbound only after the VAO, so the VAO keeps that
        // binding for glDrawElements.
        glEnableVertexAttribArray(1)
        //取消绑定
        // 解绑 VBO
        glBindBuffer(GL_ARRAY_BUFFER, 0)
        // 解绑 VAO
        glBindVertexArray(0)
        // 解除 EBO 绑定
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0)
    }

    /**
     * The quad spans all of clip space. Texture t is 0 at the top and 1 at the bottom, so the
     * first row of each plane shows at the top of the screen. The indices form the triangles
     * (0,1,3) and (1,2,3), which split the rectangle along the right-bottom to left-top diagonal.
     */
    companion object {
        /*顶点,纹理坐标*/
        val vertices = floatArrayOf(
            1f, 1f, 0f, 1f, 0f,  // right top
            1f, -1f, 0f, 1f, 1f,  // right bottom
            -1f, -1f, 0f, 0f, 1f,  // left bottom
            -1f, 1f, 0f, 0f, 0f // left top
        )

        /*索引*/
        val indices = intArrayOf(
            0, 1, 3, 1, 2, 3
        )
    }
}
