/*
 * Adapts the shortcut repository interface onto result flows: each override builds a ResultFlow
 * whose block receives a collector and hands it to a helper. The helper reports the outcome
 * through that collector. The first three pass this object so the helper can reach both DAOs and
 * the current login, while the last two pass only the shortcut DAO.
 */
package app.connect.relay

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import java.util.ArrayList
import remote.listener.ShortcutRepository
import app.dao.CustomShortcutKeysDao
import app.dao.LoginInfoDao
import app.result.ResultFlow
import cn.i4.frame.data.database.tab.LoginInfoTable

class ControllerFlows(
    val relayApi: CustomShortcutKeysDao,
    val service: LoginInfoDao,
) : ShortcutRepository {

    /** The signed-in user whose keys are read and written. */
    val userInfo: LoginInfoTable
        get() = service.queryLatest()!!

    /**
     * Each call builds a fresh ResultFlow, and the helper is invoked as an extension on the
     * collector.
     */
    override fun loadShortcuts() =
        ResultFlow<ArrayList<CustomShortcutKeysTable>> { it.DefaultShortcutKeysCoroutine(
            flows = this,
        ) }

    override fun saveShortcuts(keys: ArrayList<CustomShortcutKeysTable>) =
        ResultFlow<Boolean> { it.SaveShortcutKeysCoroutine(
            flows = this,
            dataList = keys,
        ) }

    override fun resetShortcuts() =
        ResultFlow<ArrayList<CustomShortcutKeysTable>> { it.CurrentShortcutKeysCoroutine(
            flows = this,
        ) }

    /**
     * Unlike the three overrides above, these two pass the DAO and the collector explicitly
     * instead of this object.
     */
    override fun updateShortcut(request: List<CustomShortcutKeysTable>) =
        ResultFlow<Boolean> { updateItemIndex(
            dao = relayApi,
            items = request,
            collector = it,
        ) }

    override fun saveShortcut(table: CustomShortcutKeysTable) =
        ResultFlow<Boolean> { deleteShortcutKeys(
            dao = relayApi,
            item = table,
            collector = it,
        ) }
}
