/*
 * Activity-result callback that passes the save file to photoSelect only when the result is
 * RESULT_OK and the file exists; otherwise it does nothing.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import java.io.File

class PhotoResultCallback(
    private val saveFile: File,
    private val photoSelect: (File) -> Unit
) : (Int, Intent?) -> Unit {

    override fun invoke(p1: Int, p2: Intent?) {
        val code = p1

        if (code == Activity.RESULT_OK && saveFile.exists()) {

            photoSelect(saveFile)

        }
    }
}
