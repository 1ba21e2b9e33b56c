/*
 * Shared top-level helpers for list copying and filtering, JSON building and reading, string
 * formatting, date formatting and error-tolerant execution. The date helpers all go through
 * formatDate or a per-thread cached parser. The JSON readers return the caller's default instead
 * of throwing. Digit grouping is built in layers: formatWithSpacesEvery uses removeSpaces, and
 * groupByThreeTrimmed uses formatWithSpacesEvery.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.PowerManager
import app.util.DateFormatCache
import app.util.StringResolver
import app.webview.ToastHelper
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

fun ifNotEmpty(list: List<Any?>, block: (List<Any?>) -> Unit) {
    if (list.isNotEmpty()) {
        block(list)
    }
}

/**
 * Values 0 to 9 get a leading zero, so 7 becomes "07" and 12 stays "12"; formatDuration relies on
 * this for each field.
 */
fun padTwoDigits(i: Int): String {
    return if (i > 9) {
        i.toString()
    } else {
        "0$i"
    }
}

fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in pairs) {
        jsonObject.put(key, value)
    }
    return jsonObject
}

/**
 * Picks the shortest label: another year gives "yyyy-MM-dd", the same month and day as now gives
 * the localized "today" string, and any other day this year gives "MM-dd".
 */
fun friendlyDate(l: Long): String {
    val currentTimeMillis = System.currentTimeMillis()
    return if (formatDate(currentTimeMillis, "yyyy") != formatDate(l, "yyyy")) {
        formatDate(l, "yyyy-MM-dd")
    } else {
        val currentMonthDay = formatDate(currentTimeMillis, "MM-dd")
        if (formatDate(l, "MM-dd") == currentMonthDay) getStringById(R.string.public_today) else formatDate(l, "MM-dd")
    }
}

/**
 * Any exception from the power service shows an "unsupported" toast and counts as not ignoring
 * optimizations.
 */
fun isIgnoringBatteryOptimizations2(context: Context): Boolean {
    return try {
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
    } catch (e: Exception) {
        ToastHelper.showToast(R.string.public_un_support)
        false
    }
}

/**
 * Walks the baseContext chain of wrappers until it finds an Activity, and returns null once the
 * chain reaches a context that is not a wrapper.
 */
fun getActivity(context: Context): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Removing through the iterator lets elements be dropped during the scan.
 */
fun removeAllMatching(list: MutableList<Any?>, result: (Any?) -> Boolean) {
    val it = list.iterator()
    while (it.hasNext()) {
        if (result(it.next())) {
            it.remove()
        }
    }
}

fun copyToArrayList(list: List<Any?>): ArrayList<Any?> {
    val arrayList = ArrayList<Any?>()
    arrayList.addAll(list)
    return arrayList
}

/**
 * A null object or a missing key (JSONObject.get throws for absent keys) both yield defaultValue.
 */
fun <T> optValue(key: String, defaultValue: T?, jsonObject: JSONObject?): T? {
    return try {
        (jsonObject?.get(key) ?: defaultValue) as T?
    } catch (e: Exception) {
        defaultValue
    }
}

fun ByteArray.toHexString2(): String {
    val builder = StringBuilder()
    for (i in this.indices) {
        val byteToHex = this[i].toInt() and 0xFF
        var valueOf = Integer.toHexString(byteToHex)
        if (valueOf.length == 1) {
            valueOf = "0$valueOf"
        }
        if (i != this.size - 1) {
            valueOf = "$valueOf"
        }
        builder.append(valueOf)
    }
    return builder.toString()
}

fun JSONObject.putPair(pair: Pair<Any, Any>) {
    this.put(pair.first as String, pair.second)
}

fun removeSpaces(s: String): String = s.replace(" ", "")

/**
 * Removes every run of Unicode "other symbol" characters, the category that many emoji fall in.
 */
fun removeEmoji(s: String?): String =
    Pattern.compile("\\p{So}+", Pattern.CASE_INSENSITIVE).matcher(s.toString()).replaceAll("")

/**
 * The argument's bytes come first in the result, followed by the receiver's bytes.
 */
fun ByteArray.concatBytes(bytes: ByteArray): ByteArray {
    val result = ByteArray(size + bytes.size)
    System.arraycopy(bytes, 0, result, 0, bytes.size)
    System.arraycopy(this, 0, result, bytes.size, size)
    return result
}

/**
 * Strips spaces and splits the rest into chunks of segmentLength, adding a space after each full
 * chunk; "12345678" with 3 gives "123 456 78", and "123456" gives "123 456 ". A segmentLength of 0
 * yields an empty string.
 */
fun formatWithSpacesEvery(segmentLength: Int, input: String): String {
    if (removeSpaces(input).isEmpty()) return ""
    val cleaned = removeSpaces(input)
    val segments = mutableListOf<String>()

    if (segmentLength != 0) {
        val fullSegments = cleaned.length / segmentLength
        for (idx in 0 until fullSegments) {
            segments.add(cleaned.substring(idx * segmentLength, (idx + 1) * segmentLength))
        }
        val remainingIndex = fullSegments * segmentLength
        if (cleaned.length > remainingIndex) {
            val remainder = cleaned.substring(Math.max(0, remainingIndex), cleaned.length)
            segments.add(remainder)
        }
    }

    val buffer = StringBuffer()
    for (i in 0 until segments.size) {
        buffer.append(segments[i])
        if (i <= segments.size && segments[i].length == segmentLength) {
            buffer.append(" ")
        }
    }
    return buffer.toString()
}

/**
 * Drops the single trailing space that formatWithSpacesEvery leaves when the length is a multiple
 * of three.
 */
fun String.groupByThreeTrimmed(): String {
    val grouped = formatWithSpacesEvery(3, this)
    return if (grouped.endsWith(" ")) grouped.substring(0, grouped.length - 1) else grouped
}

/**
 * Inserts spaces after the 3rd and 7th characters, so "1234567890" becomes "123 4567 890".
 */
fun formatWithSpacing(input: String): String {
    val cleaned = removeSpaces(input)
    var result = ""
    var index = 0
    for (ch in cleaned) {
        result += ch
        if (index == 2 || index == 6) result += " "
        index++
    }
    return result
}

/**
 * The runtime type of defaultValue chooses the getter. A null or unsupported default, an empty
 * array, a missing key or a wrong type all return defaultValue.
 */
fun <T> getFirstValue(jsonArray: JSONArray, key: String, defaultValue: T?): T? {
    try {
        if (jsonArray.length() != 0) {
            val firstObj = jsonArray.getJSONObject(0)
            return when (defaultValue) {
                is String -> firstObj.getString(key) as T
                is Boolean -> firstObj.getBoolean(key) as T
                is Double -> firstObj.getDouble(key) as T
                is Int -> firstObj.getInt(key) as T
                is Long -> firstObj.getLong(key) as T
                else -> defaultValue
            }
        }
    } catch (e: Exception) {
    }
    return defaultValue
}

/**
 * Strings that fail toInt are skipped, so ["1", "a", "3"] gives [1, 3].
 */
fun parseIntegers(stringList: List<String>): ArrayList<Int> {
    val intList = ArrayList<Int>()
    for (s in stringList) {
        var isInteger = false
        try {
            s.toInt() // 尝试转换为 Int
            isInteger = true
        } catch (e: Exception) {
            isInteger = false
        }
        if (isInteger) {
            intList.add(s.toInt()) // 转换为 Int 并添加到 intList 中
        }
    }
    return intList
}

@SuppressLint("SimpleDateFormat")
fun formatDate(time: Long, pattern: String): String {
    val date = Date(time)
    return SimpleDateFormat(pattern).format(date)
}

/**
 * An empty list returns a new empty list. Otherwise the first min(3, size) elements are copied
 * into a new list.
 */
fun takeFirstThree(originalList: List<Any?>): ArrayList<Any?> {
    // 确保原列表不为空
    if (originalList.size - 1 < 0) {
        return ArrayList<Any?>()
    }

    // 创建一个新列表，包含原列表中的前三个元素（如果原列表不足三个元素，则包含所有元素）
    return originalList.subList(
        0,
        minOf(
            3,
            originalList.size
        ) + 0
    ).toMutableList() as ArrayList<Any?>
}

fun formatDateMinute(timesTamp: Long): String {
    return formatDate(timesTamp, "yyyy-MM-dd HH:mm")
}

fun digitsOnly(str: String): String = buildString {
    for (c in str) {
        if (c.isDigit()) append(c)
    }
}

/**
 * Hours wrap at 24, so 3725000 ms gives "01:02:05" and 25 hours give "01:00:00".
 */
fun formatDuration(durationInMillis: Long): String {
    val totalSeconds = durationInMillis / 1000
    val seconds = (totalSeconds % 60).toInt()
    val minutes = ((durationInMillis / (1000 * 60)) % 60).toInt()
    val hours = ((durationInMillis / (1000 * 60 * 60)) % 24).toInt()

    return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds)
}

fun getStringById(stringId: Int): String {
    return StringResolver.getString(stringId, null)
}

fun parseJsonOrNull(content: String): JSONObject? {
    return try {
        JSONObject(content)
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns -1 when the string does not match "yyyy-MM-dd".
 */
fun parseDateToMillis(dateStr: String): Long {
    // per-thread cached formatter
    val formats = DateFormatCache.threadLocalFormats.get()
    val simpleDateFormat = formats["yyyy-MM-dd"]
        ?: SimpleDateFormat("yyyy-MM-dd").also { formats["yyyy-MM-dd"] = it }
    return try {
        val date = simpleDateFormat.parse(dateStr)
        date.time
    } catch (e: ParseException) {
        e.printStackTrace()
        -1
    }
}

/**
 * Any exception from block is printed and turned into an empty string.
 */
fun invokeOrEmpty(block: () -> String): String {
    return try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Exceptions are printed and logged, then passed to a handler that does nothing, so the caller
 * never sees them.
 */
fun runSafely(block: () -> Unit) {
    // default handler for the caught exception
    val exception: (Exception) -> Unit = {}
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.d("异常捕获器:$e")
        exception(e)
    }
}
