/*
 * Turns transfer file records into content URIs and hands them to the system share sheet;
 * getShareUris builds the list that setMultipleUriShareIntent takes.
 */
package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.common.toFile
import cn.i4.frame.data.database.tab.TransferFileTable
import com.blankj.utilcode.util.Utils

/** Content URIs of the files' local copies, through the app's file provider. */
fun getShareUris(files: List<TransferFileTable>): ArrayList<Uri> =
    files.mapTo(ArrayList()) {
        // The authority is the package name plus ".fileProvider", which must match a provider
        // declared for the app, or getUriForFile throws.
        FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().packageName + ".fileProvider", it.fileLocalPath.toFile())
    }

/** Opens the system share sheet for [uris]. */
fun Context.setMultipleUriShareIntent(uris: ArrayList<Uri>) {
    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
    // NEW_TASK lets this start from a non-Activity context.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    shareIntent.type = "*/*"
    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    startActivity(shareIntent)
}
