/*
 * Saves the edited remark. ConnectedFilterFlow emits true only while the view model has a device,
 * and ValueHolderCollector keeps that value. Only if a value was kept does the code show loading
 * and collect the repository's openChannel flow on the main dispatcher, where each value gives a
 * success toast and calls onSuccess. Any failure shows a failure toast and hides loading.
 */
package app.remark

import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import app.webview.ToastHelper

class ModifyRemarkBlock(
    val viewModel: EditRemarkViewModel,
    val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Holds the last value of the filtered flow, null if it emitted none
            val ref = Ref.ObjectRef<Any?>()
            // ModifyFailureBlock's hideLoading runs when this one-element flow finishes, which is
            // before showLoading below.
            ConnectedFilterFlow(flowOf(true), viewModel)
                .onCompletion(ModifyFailureBlock(viewModel))
                .collect(ValueHolderCollector(ref))

            val element = ref.element
            val value: Flow<Int> = if (element != null) {
                viewModel.showLoading(null)
                viewModel.deviceRepository.openChannel(
                    viewModel.deviceInfo!!.connectionCode,
                    viewModel.getEventBus().value.text,
                    viewModel.deviceInfo!!.lastConnectTime
                )
            } else {
                // Without a device nothing is emitted, so no toast appears and onSuccess is not
                // called.
                emptyFlow()
            }

            withContext(Dispatchers.Main) { value.collect { ModifySuccessBlock(onSuccess)(it) } }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: " + e)
            ToastHelper.showToast(R.string.public_modified_fail)
            viewModel.hideLoading()
        }
    }
}
