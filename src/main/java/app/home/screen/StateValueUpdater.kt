package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel

class StateValueUpdater(private val viewModel: HomeViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Only downloadProgress changes; every other field is copied from the current state inside
        // update, so concurrent changes are kept.
        viewModel.updateState { copy(downloadProgress = p1) }
    }
}
