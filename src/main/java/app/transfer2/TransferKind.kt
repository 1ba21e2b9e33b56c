/*
 * The transfer directions and document formats that each TransferType entry refers to through its
 * kind.
 */
package app.transfer2

enum class TransferKind {
  Upload, Download, TXT, DOC, PDF, XLS, PPT,
}
