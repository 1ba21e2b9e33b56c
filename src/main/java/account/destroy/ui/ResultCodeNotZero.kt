/*
 * Predicate that is true when a result's code is anything other than zero.
 */
package account.destroy.ui

import cn.i4.frame.network.http.parse.ResultData

object ResultCodeNotZero : Function1<ResultData<Any>, Boolean> {
    override fun invoke(result: ResultData<Any>): Boolean {
        return result.code != 0
    }
}
