/*
 * Binds shortcuts from a relay-complete message, toggles filtering and supplies a FilterManage.
 */
package remote.listener

import app.connect.relay.OnRelayCompleteMessage
import cn.i4.control.model.FilterManage

interface FilterController {
    fun bindShortcuts(message: OnRelayCompleteMessage)
    fun setFilterEnabled(enabled: Boolean)
    fun getFilterManage(playLoading: Boolean): FilterManage
}
