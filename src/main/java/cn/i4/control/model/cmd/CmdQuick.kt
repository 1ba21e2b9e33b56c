/*
 * Holds one quick command with its display name and a selection flag.
 */
package cn.i4.control.model.cmd

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.annotation.Keep

/**
 * The check flag is Compose state, so toggling it triggers recomposition without copying the
 * object.
 */
@Keep
data class CmdQuick(
    var cmd:String,
    var name:String ="",
    val isCanModify:Boolean=true,
    val check:MutableState<Boolean> = mutableStateOf(false)
){

}
