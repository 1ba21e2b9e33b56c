/*
 * Decides whether a request succeeded: true only when the result code equals 48.
 */
package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData

object SmsCodeSuccessPredicate : (ResultData<*>) -> Boolean {
    override fun invoke(data: ResultData<*>): Boolean = data.code == 48
}
