/*
 * Deletion screen state: notice checkbox and whether the destroy request succeeded.
 */
package cn.i4.setting.ui.page.destroy

import androidx.annotation.Keep

@Keep
data class AccountDestroyUIState(
    val noticeCheck: Boolean = false,
    val destroyResult: Boolean = false,
)
