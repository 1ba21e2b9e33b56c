/*
 * Handles the add-group click by showing the view model's loading indicator with the localized
 * "adding" text, and nothing else.
 */
package app.devices.ui

import app.common.getStringById
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.remote.R

class AddGroupClickCoroutine(
    private val viewModel: DevicesViewModel,
) {
    suspend operator fun invoke() {
        viewModel.showLoading(getStringById(R.string.public_adding))
    }
}
