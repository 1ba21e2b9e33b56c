/*
 * Carries a web address, an optional title and a flag for showing that title, all
 * Java-serializable.
 */
package cn.i4.remote.component.graphics

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WebData(
    val webUrl: String = "",
    val title: String? = null,
    val showTitle: Boolean = false
): Serializable
