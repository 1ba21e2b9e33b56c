/*
 * Handles a ResultData whose data prints as a JSON array: the first scopeOf value, with -1 as the
 * default, becomes the countdown in the UI state and is then passed to sendVerifyCode. An empty
 * array does nothing, and text that is not a JSON array makes the JSONArray constructor throw.
 */
package app.sms.verify

import app.common.getFirstValue
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import org.json.JSONArray

class SmsScopeResultHandler(
    private val viewModel: SmsVerifyViewModel
) : suspend (ResultData<*>) -> Unit {
    override suspend fun invoke(data: ResultData<*>) {
        val jsonArray = JSONArray(data.data.toString())
        if (jsonArray.length() > 0) {
            // If getFirstValue returns something other than a Number, this cast throws
            // ClassCastException.
            val interval = (getFirstValue(jsonArray, "scopeOf", -1) as Number).toInt()
            viewModel.updateState(SmsIntervalStateUpdater(interval))
            viewModel.sendVerifyCode(interval)
        }
    }

    private class SmsIntervalStateUpdater(
        private val countdown: Int
    ) : (SmsVerifyUiState) -> SmsVerifyUiState {
        override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState =
            state.copy(countdown = countdown)
    }
}
