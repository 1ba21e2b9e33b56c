/*
 * Routes a chosen upload menu option. Images and videos open the media screen with a flag telling
 * which of the two was picked, and documents open the document screen. The folder option runs the
 * createFolder callback, and any other option does nothing.
 */
package app.transfer.ui

import app.functions.navigateTo
import app.functions.navigateWithPairArg
import app.transfer2.UploadOption
import androidx.navigation.NavHostController

internal class TransferMenuClickHandler(
    private val navController: NavHostController,
    private val createFolder: () -> Unit,
) : (UploadOption) -> Unit {
    override fun invoke(item: UploadOption) {
        when (item) {
            // 上传照片 / 上传视频
            UploadOption.ImageOption, UploadOption.VideoOption -> {
                // The flag is true for ImageOption and false for VideoOption, and it is sent as
                // the transfer_update_type argument.
                val update = item == UploadOption.ImageOption
                navController.navigateWithPairArg("Transfer_Media", "transfer_update_type" to update)
            }

            // 上传文档
            UploadOption.DocumentOption -> {
                navController.navigateTo("Transfer_Document")
            }

            // 新建文件夹
            UploadOption.CreateFolderOption -> {
                createFolder.invoke()
            }

            else -> {}
        }
    }
}
