/*
 * Pairs a remote connection progress step with a mutable remark that describes it.
 */
package cn.i4.frame.data.model.enums

import androidx.annotation.Keep
import remote.status.ConnectProgress

@Keep
data class ConnectStepStateValue constructor(
    val state: ConnectProgress,
    var remark: String
)
