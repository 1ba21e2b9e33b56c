/*
 * Helpers for the transfer screens: conflict-free file names, listener dispatch, Windows path
 * endings and pinyin-aware name ordering.
 */
package app.helper

import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import java.text.Collator
import java.util.Locale

/**
 * Returns name, or name with " (n)" before its extension when it is already taken:
 * "a.txt" with "a.txt" taken gives "a (1).txt".
 */
fun makeUniqueName(name: String, existingNames: List<String>): String {
    if (name !in existingNames) return name
    val dot = name.lastIndexOf('.')
    // A dot at index 0 counts as no extension, so ".bashrc" becomes ".bashrc (1)".
    val base = if (dot > 0) name.substring(0, dot) else name
    val ext = if (dot > 0) name.substring(dot) else ""
    var index = 1
    // Counts up from 1 to the first free number. Example: with "a.txt" and "a (1).txt" taken, the
    // result is "a (2).txt".
    while ("$base ($index)$ext" in existingNames) index++
    return "$base ($index)$ext"
}

fun List<TransferEventListener>.dispatchEvent(event: TransferEvent, vararg args: Any?) {
    // Iterates over a snapshot, so a listener can add or remove listeners during dispatch without
    // a ConcurrentModificationException.
    toList().forEach { it.onTransferEvent(event, *args) }
}

/** Windows folder path ending in a backslash. */
fun String.withTrailingBackslash(): String = if (endsWith("\\")) this else "$this\\"

/**
 * One shared instance for the China locale, built once when the file's class loads.
 */
private val pinyinCollator: Collator = Collator.getInstance(Locale.CHINA)

/** Orders names the way a Chinese reader expects: Chinese characters by their pinyin. */
fun comparePinyin(first: String, second: String): Int = pinyinCollator.compare(first, second)
