/*
 * Maps a decoder id to a video encoding: 0 gives VP8, and 1 or any other id, including negatives,
 * gives VP9.
 */
package app.desktop.state

import proto.Desktop

object VideoEncodingMapper {
    fun toVideoEncoding(id: Int): Desktop.VideoEncoding {
        return when (id) {
            0 -> Desktop.VideoEncoding.VIDEO_ENCODING_VP8
            1 -> Desktop.VideoEncoding.VIDEO_ENCODING_VP9
            else -> Desktop.VideoEncoding.VIDEO_ENCODING_VP9
        }
    }
}
