/*
 * Starts a fingerprint login. It records the scope's active flag through a one-value flow. When a
 * value was recorded, it shows a loading message and collects the repository's login results on
 * the IO dispatcher. It logs any exception.
 */
package app.fingerprint

import app.helper.collectOn
import app.common.getStringById
import cn.i4.remote.R
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive

class FingerprintLoginContinuation(
    private val model: FingerprintLoginViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val holder = Ref.ObjectRef<Any?>()
            // The collector stores the single emitted Boolean in holder, so element holds the
            // scope's isActive value as read at this point.
            flowOf(scope.isActive).collect(StateElementCollector(holder))

            // Only a collected result starts the login; otherwise an empty flow is collected.
            val element = holder.element
            val flow = if (element != null) {
                model.showLoading(getStringById(R.string.user_login_loading))
                model.loginRepository.observeAll()
            } else {
                flowOf()
            }
            // Each emitted result goes to a FingerprintLoginResultLambda built around the same
            // model.
            flow.collectOn(Dispatchers.IO, FingerprintLoginResultLambda(model)::invoke)
        } catch (error: Exception) {
            error.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $error")
        }
    }
}
