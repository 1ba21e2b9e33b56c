/*
 * Holds five string fields named by backticked digits, and each defaults to an empty string.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class ClientLatestVersion(
	val `1` : String = "",
	val `2` : String = "",
	val `3` : String = "",
	val `4` : String = "",
	val `5` : String = "",
)
