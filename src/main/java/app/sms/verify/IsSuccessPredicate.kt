/*
 * Matches a ResultData whose code is 0, the value VerifyResultHandler treats as success.
 */
package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData

internal object IsSuccessPredicate : Function1<ResultData<*>, Boolean> {
    override fun invoke(it: ResultData<*>): Boolean = it.code == 0
}
