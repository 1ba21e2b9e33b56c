/*
 * Binds one QuickInfo to onItemClick so invoking it passes that item.
 */
package app.dropdown

import cn.i4.frame.data.mmkv.QuickInfo

class QuickItemClickAction(
    val onItemClick: (QuickInfo) -> Unit,
    val quickInfo: QuickInfo,
) : () -> Unit {
    override fun invoke() = onItemClick(quickInfo)
}
