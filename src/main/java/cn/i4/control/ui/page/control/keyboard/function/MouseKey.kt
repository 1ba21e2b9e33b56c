/*
 * Pairs an integer pcValue with a list of key name strings.
 */
package cn.i4.control.ui.page.control.keyboard.function

import androidx.annotation.Keep

@Keep
data class MouseKey(
    val pcValue: Int,
    val keys: List<String>
)
