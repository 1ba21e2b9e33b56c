package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Wraps a value in an observable Compose state. */
fun <T> T.mutable(): MutableState<T> = mutableStateOf(this)
