/*
 * Pairs a fixed deviceCode with a mutable verifyCode, and both default to empty strings.
 */
package cn.i4.frame.data.mmkv

import androidx.annotation.Keep

@Keep
data class QuickInfo(
	val deviceCode : String = "",
	var verifyCode : String = "",
)
