/*
 * Creates a streaming AudioTrack for 16-bit PCM at the given sample rate and starts it at once.
 * AudioState holds the instance, and HostToClient audio is written to its track.
 */
package app.remote.audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

class AudioPlayer(
    sampleRate: Int,
    channels: Int
) {
    var track: AudioTrack
    init {
        // One channel maps to front-centre, and any other count, including zero or more than two,
        // gets stereo.
        val channelMask =
            if (channels == 1) {
                AudioFormat.CHANNEL_OUT_FRONT_CENTER
            } else {
                AudioFormat.CHANNEL_OUT_STEREO
            }
        val minBuffer =
            AudioTrack.getMinBufferSize(
                sampleRate,
                channelMask,
                AudioFormat.ENCODING_PCM_16BIT
            )
        track =
            AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channelMask,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuffer,
                AudioTrack.MODE_STREAM
            )
        // The track is already playing when the constructor returns, so written data is heard at
        // once.
        track.play()
    }
}
