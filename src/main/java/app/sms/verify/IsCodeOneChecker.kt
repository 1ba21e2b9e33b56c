/*
 * Matches a ResultData whose code is exactly 1; every other code gives false.
 */
package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData

internal object IsCodeOneChecker : Function1<ResultData<*>, Boolean> {
    override fun invoke(it: ResultData<*>): Boolean = it.code == 1
}
