/*
 * A predicate that treats any result whose code is not 0 as a failure.
 */
package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

object ResultFailureCheck : (ResultData<*>) -> Boolean {
    override fun invoke(it: ResultData<*>): Boolean = it.code != 0
}
