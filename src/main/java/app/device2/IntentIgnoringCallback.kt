/*
 * Callback taking an Int and a nullable Intent, ignoring both.
 */
package app.device2

import android.content.Intent

object IntentIgnoringCallback : (Int, Intent?) -> Unit {
    override fun invoke(number: Int, intent: Intent?) {
    }
}
