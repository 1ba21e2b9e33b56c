/*
 * Generic response holder with an integer code, two message strings and a typed payload.
 */
package cn.i4.frame.network.http.parse

import androidx.annotation.Keep

@Keep
data class ResultData<T>(
    val code: Int,
    val message: String,
    val msg: String,
    val data: T
)
