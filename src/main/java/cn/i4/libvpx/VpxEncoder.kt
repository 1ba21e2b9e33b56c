/*
 * Loads the vpx-android library and holds encoding and destroy-request flags.
 */
package cn.i4.libvpx

object VpxEncoder {
    init {
        System.loadLibrary("vpx-android")
    }

    @Volatile
    private var isEncoding = false

    @Volatile
    private var isDestroy = false
}
