package app.remark

import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.OooO0OO_2
import flowext.collectOn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import o0O0oOOO.o000OO0O_2
import o0O0oOo.o0000_2
import app.webview.ToastHelper

class ModifyRemarkBlock(
    val viewModel: EditRemarkViewModel,
    val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Holds the last value of the filtered flow, null if it emitted none
            val ref = Ref.ObjectRef<Any?>()
            // Loading is hidden on completion of this flow, whether it ended normally or with an
            // error.
            ConnectedFilterFlow(o000OO0O_2.OoooooO(scope), viewModel)
                .onCompletion(ModifyFailureBlock(viewModel))
                .collect(ValueHolderCollector(ref))

            val element = ref.element
            // A null element means the filtered flow emitted nothing, because no device was set or
            // upstream was empty, so no channel is opened.
            val value: Flow<Int> = if (element != null) {
                viewModel.showLoading(null)
                viewModel.deviceRepository.openChannel(
                    viewModel.deviceInfo!!.connectionCode,
                    viewModel.eventBus.value.editState.connectionCode,
                    viewModel.deviceInfo!!.lastConnectTime
                )
            } else {
                // The empty array gives a flow with no values, so the success toast and callback
                // never run.
                o0000_2(arrayOf<Int>())
            }

            value.collectOn(Dispatchers.Main, ModifySuccessBlock(onSuccess))
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: " + e)
            ToastHelper.showToast(R.string.public_modified_fail)
            viewModel.hideLoading()
        }
    }
}
