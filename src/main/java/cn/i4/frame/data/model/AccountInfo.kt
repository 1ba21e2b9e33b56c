/*
 * Immutable name and password pair that implements Serializable so Java serialization can write
 * it.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AccountInfo(
	val name : String = "",
	val password : String = ""
) : Serializable
