/*
 * Describes each upload choice as a singleton that bundles its title, label and description
 * strings, a normal icon, a grey icon and a numeric typeCode. The four singletons take typeCodes 1
 * through 4, which matches the order in which TransferUploadOptions lists them. Each typeCode is
 * distinct, so a single number is enough to pick out one option.
 */
package app.transfer2

import cn.i4.remote.R

sealed class UploadOption(
    val titleRes: Int,
    val labelRes: Int,
    val descRes: Int,
    val iconRes: Int,
    val greyIconRes: Int,
    val typeCode: Int
) {
  object ImageOption : UploadOption(
      titleRes = R.string.transfer_upload_image,
      labelRes = R.string.transfer_image,
      descRes = R.string.transfer_upload_image_des,
      iconRes = R.mipmap.transfer_png_add_image,
      greyIconRes = R.drawable.transfer_svg_image_grey,
      typeCode = 1
  )

  object VideoOption : UploadOption(
      titleRes = R.string.transfer_upload_video,
      labelRes = R.string.transfer_video,
      descRes = R.string.transfer_upload_video_des,
      iconRes = R.mipmap.transfer_png_add_video,
      greyIconRes = R.drawable.transfer_svg_video_grey,
      typeCode = 2
  )

  object DocumentOption : UploadOption(
      titleRes = R.string.transfer_upload_document,
      labelRes = R.string.transfer_document,
      descRes = R.string.transfer_upload_document_des,
      iconRes = R.mipmap.transfer_png_add_file,
      greyIconRes = R.drawable.transfer_svg_document_grey,
      typeCode = 3
  )

  /**
   * Uses one string for both the title and the label, while each of the other options has a
   * separate label string.
   */
  object CreateFolderOption : UploadOption(
      titleRes = R.string.transfer_upload_create,
      labelRes = R.string.transfer_upload_create,
      descRes = R.string.transfer_upload_create_des,
      iconRes = R.mipmap.transfer_png_add_create_folder,
      greyIconRes = R.drawable.transfer_svg_create_folder_grey,
      typeCode = 4
  )
}
