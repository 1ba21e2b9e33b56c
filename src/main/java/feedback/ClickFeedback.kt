/*
 * Plays a tap feedback of the caller's choosing.
 */
package feedback

import android.content.Context
import android.media.AudioManager
import com.blankj.utilcode.util.VibrateUtils

/** Feedback of the login arrow: a short vibration, or else the system click sound. */
object ClickFeedback {
    fun perform(context: Context, vibrate: Boolean) {
        // Vibrates for 30 ms; otherwise plays the key-click effect, which is silently skipped when
        // no AudioManager is returned.
        if (vibrate) {
            VibrateUtils.vibrate(30)
        } else {
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
        }
    }
}
