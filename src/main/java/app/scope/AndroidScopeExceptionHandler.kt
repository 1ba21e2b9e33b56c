/*
 * Serves as a coroutine context element under the CoroutineExceptionHandler key. Uncaught
 * exceptions from coroutines using it are only logged under the tag "AndroidScope", with no
 * rethrow.
 */
package app.scope

import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AndroidScopeExceptionHandler(
    private val scope: AndroidScope
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        LogUtils.dTag("AndroidScope", "e:$throwable")
    }
}
