/*
 * Flow collector that sets the update dialog flag on each emission, ignoring the emitted Boolean's
 * value.
 */
package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class UpdateDialogCollector(val viewModel: HomeViewModel) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.updateState { copy(updateDialog = true) }
    }
}
