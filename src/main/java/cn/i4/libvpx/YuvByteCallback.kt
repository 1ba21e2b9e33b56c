package cn.i4.libvpx

/**
 * Receives the decoded frame from native code as separate Y, U and V planes plus the frame size.
 */
interface YuvByteCallback {
    /**
     * decode call back
     * @param y y
     * @param u u
     * @param v v
     * @param width width
     * @param height height
     */
    fun onCallback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int)
}
