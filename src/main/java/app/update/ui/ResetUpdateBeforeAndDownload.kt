/*
 * Sets updateBefore to false and then calls updateDownload, so the flag is already cleared when
 * the download call begins.
 */
package app.update.ui

import androidx.compose.runtime.MutableState

class ResetUpdateBeforeAndDownload(private val updateBefore: MutableState<Boolean>, private val updateDownload: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        updateBefore.value = false
        updateDownload()
    }
}
