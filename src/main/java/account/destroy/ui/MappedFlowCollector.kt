package account.destroy.ui

import app.crypto.CryptoUtils
import app.payload.buildActionJson
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps emitted values by calling the API service.
 */
internal class MappedFlowCollector<T>(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: AccountDestroyViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The emitted value itself is ignored; every emission builds the same action payload from
        // the logged-in user's id.
        val encrypted = CryptoUtils.encryptRsa(
            buildActionJson(
                4,
                viewModel.loginInfoDao.loggedInUserId()
            )
        )
        // The encrypted payload is sent with 11 as its second argument, and the response is
        // forwarded unchanged downstream.
        upstream.emit(viewModel.apiService.changeUserAccount(encrypted, 11))
    }
}
