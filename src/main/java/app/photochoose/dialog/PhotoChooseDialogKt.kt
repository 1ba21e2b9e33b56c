/*
 * A composable that shows an iOS-style two-entry dialog for picking a photo, visible while
 * headerChooseDialog is true. The album entry navigates to "Media_Choose" with PhotoArgs(1, true).
 * The camera entry asks the system camera to write into a new cache file shared through
 * FileProvider. It registers a PhotoResultCallback on ResultFragment under a fresh request code,
 * and that callback opens "Media_Tailor" with the saved file's path.
 */
package app.photochoose.dialog

import android.content.Intent
import android.provider.MediaStore
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import app.common.FileUtils
import app.common.RequestCodes
import app.common.ResultFragment
import app.core.BaseActivity
import androidx.compose.ui.res.stringResource
import app.functions.navigateWithPairArg
import app.state.NavControllerProvider
import app.storage.StoragePaths
import app.theme.SharedState
import app.webview.PhotoResultCallback
import cn.i4.photochoose.data.PhotoArgs
import cn.i4.remote.R
import cn.i4.remote.component.dialog.IosStyle
import com.blankj.utilcode.util.Utils
import ui.dialog.IosDialogWithStyleArray
import java.io.File

@Composable
fun PhotoChooseDialog(headerChooseDialog: Boolean, onDismissRequest: () -> Unit) {
    // Both locals are read during composition because the onClick lambdas run outside it and
    // cannot read composition locals.
    val navController = NavControllerProvider.appNavController.current
    val context = LocalContext.current
    // The camera entry only acts when the context is a BaseActivity (it hosts ResultFragment); either way the
    // dialog is dismissed.
    IosDialogWithStyleArray(headerChooseDialog, onDismissRequest,
        IosStyle(stringResource(R.string.setting_header_album), color = SharedState.defaultState.current.unit1, onClick = {
            onDismissRequest()
            navController.navigateWithPairArg("Media_Choose", Pair("mediaChoose", PhotoArgs(1, true)))
        }),
        IosStyle(stringResource(R.string.setting_header_camera), color = SharedState.defaultState.current.unit2, onClick = {
            if (context is BaseActivity) {
                // The name is plain string concatenation, so cacheDir must end with a separator,
                // e.g. "/cache/" + 123 + ".png" gives "/cache/123.png".
                val saveFile = File(StoragePaths.cacheDir.value + System.currentTimeMillis() + ".png")
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The authority string must match a FileProvider declared for this package, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().packageName + ".fileProvider", FileUtils.toFile(saveFile.path))
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                // Each capture request takes the next free request code
                val requestCode = RequestCodes.nextCode++
                ResultFragment.Launcher.attach(context, requestCode, PhotoResultCallback(saveFile) {
                    // The callback's file path is handed on as the "file_path" argument.
                    navController.navigateWithPairArg("Media_Tailor", Pair("file_path", it.path))
                }).startActivityForResult(intent, requestCode)
            }
            onDismissRequest()
        })
    )
}
