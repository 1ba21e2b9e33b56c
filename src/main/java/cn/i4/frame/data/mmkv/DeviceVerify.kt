/*
 * Holds one device's verification record, where deviceCode is fixed and every other field stays
 * mutable.
 */
package cn.i4.frame.data.mmkv

import androidx.annotation.Keep

@Keep
data class DeviceVerify(
	val deviceCode : String = "",
	var type : Int = 0,
	var previousVerify : Int = 0,
	var accountName : String = "",
	var accountPwd : String = "",
	var securityCode : String = "",
)
