/*
 * Lists the MIME types the document tabs query. Each tab has its own array, and documentMimeTypes
 * holds every type of the five tab arrays exactly once, for a search across all documents.
 */
package app.helper

/** MIME types queried per document tab; each array fills the placeholders of its tab's selection. */
val textMimeTypes = arrayOf("text/plain")
/**
 * The legacy binary .doc type comes first, then the Office Open XML type, so both old and new Word
 * files match.
 */
val wordMimeTypes = arrayOf(
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
)
/**
 * Holds both the old binary and the Office Open XML spreadsheet types.
 */
val excelMimeTypes = arrayOf(
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
)
/**
 * Holds both the old binary and the Office Open XML presentation types.
 */
val pptMimeTypes = arrayOf(
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
)
/**
 * Holds the registered PDF type and the x-pdf alias, so files labelled with either are matched.
 */
val pdfMimeTypes = arrayOf("application/pdf", "application/x-pdf")

/** Every document MIME type, in the order the type codes of a found file are read from. */
val documentMimeTypes = arrayOf(
    "application/pdf",
    "text/plain",
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/x-pdf",
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
)
