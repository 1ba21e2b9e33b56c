/*
 * Runs after a login check: hides the model's loading indicator first, then calls the supplied
 * block.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.QuickControlViewModel

class DetectedLoginStateJob(
    private val model: QuickControlViewModel,
    private val block: () -> Unit
) {
    suspend operator fun invoke(isLogin: Boolean) {
        model.hideLoading()
        block()
    }
}
