/*
 * Turns each emitted login record into the user info that the DAO returns for its userId, and
 * emits that to the downstream collector.
 */
package app.repo.impl

import app.dao.UserInfoDao
import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.flow.FlowCollector

internal class LocalUserInfoFlow( private val upstream: FlowCollector<Any?>,
                                  private val repository: UserInfoRepositoryImpl) : FlowCollector<Any?>{

    override suspend fun emit(model: Any?) {
        val userInfoDao: UserInfoDao = repository.userInfoDao
        // The cast needs a LoginInfoTable, so any other value, null included, throws here.
        val uid = (model as LoginInfoTable).userId
        val userInfo = userInfoDao.queryByUserId(uid)
        upstream.emit(userInfo)
    }
}
