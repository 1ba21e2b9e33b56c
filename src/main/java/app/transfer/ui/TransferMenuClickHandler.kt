package app.transfer.ui

import app.functions.navigateTo
import app.functions.navigateWithPairArg
import app.transfer2.UploadOption
import o000O0.OooOOO_2

internal class TransferMenuClickHandler(
    private val navController: OooOOO_2,
    private val createFolder: () -> Unit,
) : (UploadOption) -> Unit {
    override fun invoke(item: UploadOption) {
        when (item.option) {
            // 上传照片 / 上传视频
            UploadType.Photo, UploadType.Video -> {
                // Photo and Video share one route; the boolean arg is true for Photo and false for
                // Video.
                val update = item.option == UploadType.Photo
                navigateWithPairArg(navController, "Transfer_Media", "transfer_update_type" to update)
            }

            // 上传文档
            UploadType.Document -> {
                navigateTo(navController, "Transfer_Document")
            }

            // 新建文件夹
            UploadType.Folder -> {
                createFolder.invoke()
            }

            else -> {}
        }
    }
}
