package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.VerifyInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * On each emission, stores the captured [VerifyInfo] in the remote save
 * and persists it through the controller repository.
 */
class VerifyInfoCollector(
    private val viewModel: ControllerViewModel,
    private val verifyInfo: VerifyInfo
) : FlowCollector<Unit> {

    /**
     * The same captured VerifyInfo is assigned to remoteSave before it is persisted, whatever the
     * emitted Unit.
     */
    override suspend fun emit(value: Unit) {
        viewModel.let {
            it.remoteSave.verifyInfo = this@VerifyInfoCollector.verifyInfo
            it.controllerRepository.saveVerifyInfo(this@VerifyInfoCollector.verifyInfo)
        }
    }
}
