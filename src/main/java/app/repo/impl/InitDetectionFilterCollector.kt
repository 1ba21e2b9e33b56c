/*
 * Forwards each upstream value unchanged, but only while a login record for user id 1 exists and
 * the config is not yet initialized.
 */
package app.repo.impl

import kotlinx.coroutines.flow.FlowCollector

class InitDetectionFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val config: InitRepositoryImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Number).toLong()
        if (config.loginInfoDao.queryByUserId(1) != null && !config.initialized) {
            downstream.emit(value)
        }
    }
}
