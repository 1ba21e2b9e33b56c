/*
 * An open base class with a file path and an observable check flag starting false; it is not a
 * data class, so it compares by identity.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
open class FileRes(
    val path: String,
    var check: MutableState<Boolean> = mutableStateOf(false)
)
