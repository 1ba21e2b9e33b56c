/*
 * Collects the paths of the checked files and posts them as an upload event, then leaves the
 * screen; if nothing is checked, it shows a toast instead.
 */
package app.media.ui

import androidx.navigation.NavController
import app.helper.postEvent
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaViewModel

internal class UploadSelectedAction(
    private val viewModel: MediaViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        val mediaViewModel = viewModel
        val navigateBack = NavigateBackAction(navController)
        // Only the first entry of photos is read, and only files whose check value is true are
        // kept.
        val selected = (mediaViewModel.uiState.value.photos[0] as MediaAlbum)
            .medias
            .filter { it.check.value }
            .map { it.path }
        // With no selection, the screen stays open so the user can pick files.
        if (selected.isEmpty()) {
            ToastHelper.showToast(R.string.transfer_select_file)
        } else {
            // The event is posted before navigating up, so it is sent while this screen is still
            // current.
            postEvent("UploadFiles" to selected)
            navigateBack()
        }
    }
}
