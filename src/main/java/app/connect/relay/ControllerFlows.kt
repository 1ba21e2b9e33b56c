package app.connect.relay

import OoooO00.ConnectRequest
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import java.util.ArrayList
import remote.listener.ShortcutRepository
import app.dao.CustomShortcutKeysDao
import app.dao.LoginInfoDao
import o0O0oOo.o00_2

/**
 * Each shortcut operation is wrapped in its own coroutine object and handed to o00_2, with this
 * instance passed as the repository.
 */
class ControllerFlows(
    val relayApi: CustomShortcutKeysDao,
    val service: LoginInfoDao,
) : ShortcutRepository {

    override fun loadShortcuts() =
        o00_2(DefaultShortcutKeysCoroutine(
            controllerRepositoryImpl = this,
        ))

    override fun saveShortcuts(keys: ArrayList<ShortcutKeys>) =
        o00_2(SaveShortcutKeysCoroutine(
            controllerRepositoryImpl = this,
            shortcutKeys = keys,
        ))

    override fun resetShortcuts() =
        o00_2(ResetShortcutKeysCoroutine(
            controllerRepositoryImpl = this,
        ))

    override fun updateShortcut(request: ConnectRequest) =
        o00_2(UpdateItemIndexAction(
            controllerRepositoryImpl = this,
            request = request,
        ))

    /**
     * Despite the method name, this hands the table to a delete action.
     */
    override fun saveShortcut(table: CustomShortcutKeysTable) =
        o00_2(DeleteShortcutKeysAction(
            controllerRepositoryImpl = this,
            deviceModel = table,
        ))
}
