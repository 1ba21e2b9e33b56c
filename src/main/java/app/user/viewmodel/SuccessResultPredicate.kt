/*
 * A result counts as successful only when its code equals 0.
 */
package app.user.viewmodel

import cn.i4.frame.network.http.parse.ResultData

object SuccessResultPredicate : (ResultData<*>) -> Boolean {
    override fun invoke(data: ResultData<*>): Boolean = data.code == 0
}
