/*
 * Exposes the controller's idle countdown as a top-level function.
 */
package control.timing

import cn.i4.control.ui.page.control.ControllerViewModel

/** Starts (or restarts) the idle countdown of [viewModel]; [autoEndBlock] runs when it expires. */
fun startNoOperationTiming(viewModel: ControllerViewModel, autoEndBlock: () -> Unit) {
    // Keeps no state of its own; it only forwards the callback to the view model.
    viewModel.noOperationCountdown(autoEndBlock)
}
