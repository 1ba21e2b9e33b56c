/*
 * When verify info is present, launches handleVerify on the IO dispatcher in the view model's
 * scope and stores the job as the view model's transferJob. With null info it does nothing.
 */
package app.control.actions

import androidx.lifecycle.viewModelScope
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.VerifyInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VerifyInfoAction(private val viewModel: ControllerViewModel, private val verifyInfo: VerifyInfo?) : () -> Unit {
    override fun invoke() {
        verifyInfo?.let { info ->
            viewModel.transferJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.handleVerify(info)
            }
        }
    }
}
