/*
 * Exposes two fixed, ordered lists of TransferType singletons, one for document formats and one
 * for transfer directions. Each list is built on first access through lazy and then reused. The
 * order in which entries are added here is the order that callers see when they iterate.
 */
package app.transfer2

import app.transfer2.TransferType.DocTransferType
import app.transfer2.TransferType.DownloadTransferType
import app.transfer2.TransferType.PdfTransferType
import app.transfer2.TransferType.PptTransferType
import app.transfer2.TransferType.TxtTransferType
import app.transfer2.TransferType.UploadTransferType
import app.transfer2.TransferType.XlsTransferType

object TransferTypeLists {
  val documentTypes: List<TransferType> by lazy {
    mutableListOf<TransferType>().apply {
      add(TxtTransferType)
      add(DocTransferType)
      add(PdfTransferType)
      add(XlsTransferType)
      add(PptTransferType)
    }
  }

  val transferTypes: List<TransferType> by lazy {
    mutableListOf<TransferType>().apply {
      add(UploadTransferType)
      add(DownloadTransferType)
    }
  }
}
