package helper

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The list, copied, as observable Compose state. */
fun <T> List<T>.toState(): MutableState<MutableList<T>> = mutableStateOf(toMutableList())
