/*
 * A login result counts as successful only when its code equals 1.
 */
package app.user.viewmodel

import cn.i4.frame.network.http.parse.ResultData

object LoginResultPredicate : (ResultData<*>) -> Boolean {
    override fun invoke(data: ResultData<*>): Boolean = data.code == 1
}
