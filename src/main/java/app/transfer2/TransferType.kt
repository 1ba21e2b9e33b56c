/*
 * A closed set of transfer categories, each a singleton that pairs a string resource for its title
 * with a TransferKind. Five entries cover document formats and two cover transfer directions.
 */
package app.transfer2

import cn.i4.remote.R

sealed class TransferType(
    val titleRes: Int,
    val kind: TransferKind
) {
  object TxtTransferType : TransferType(R.string.transfer_txt, TransferKind.TXT)
  object DocTransferType : TransferType(R.string.transfer_doc, TransferKind.DOC)
  object PdfTransferType : TransferType(R.string.transfer_pdf, TransferKind.PDF)
  object XlsTransferType : TransferType(R.string.transfer_xls, TransferKind.XLS)
  object PptTransferType : TransferType(R.string.transfer_ppt, TransferKind.PPT)

  /**
   * These are the direction entries, which TransferTypeLists keeps in a separate list from the
   * document formats.
   */
  object UploadTransferType : TransferType(R.string.transfer_upload, TransferKind.Upload)
  object DownloadTransferType : TransferType(R.string.transfer_down, TransferKind.Download)
}
