/*
 * Holds the upload options as a lazily built list in the order image, video, document, then create
 * folder. The list is built once, on first access.
 */
package app.transfer2

import app.transfer2.UploadOption.CreateFolderOption
import app.transfer2.UploadOption.DocumentOption
import app.transfer2.UploadOption.ImageOption
import app.transfer2.UploadOption.VideoOption

object TransferUploadOptions {
  val uploadOptions: List<UploadOption> by lazy {
    mutableListOf<UploadOption>().apply {
      add(ImageOption)
      add(VideoOption)
      add(DocumentOption)
      add(CreateFolderOption)
    }
  }
}
