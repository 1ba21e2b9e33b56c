/*
 * Document type codes are plain Ints under an alias, so the compiler accepts any Int where one is
 * expected.
 */
package app.transfer2

/** Type code of a found document, read from its MIME type (see QueryDocumentResCoroutine). */
typealias TransferFileType = Int

const val TYPE_DOCUMENT_WORD: TransferFileType = 1
const val TYPE_DOCUMENT_XLS: TransferFileType = 2
const val TYPE_DOCUMENT_PDF: TransferFileType = 3
const val TYPE_DOCUMENT_PPT: TransferFileType = 5
