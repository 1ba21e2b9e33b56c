package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

/**
 * True for any nonzero code, with the same test as ResultFailurePredicate.
 */
object ResultFailureCheck : (ResultData<Any?>) -> Boolean {
    override fun invoke(it: ResultData<Any?>): Boolean = it.code != 0
}
