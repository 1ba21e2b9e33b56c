package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

/**
 * True for any nonzero code, so every non-success result counts as a failure.
 */
object ResultFailurePredicate : (ResultData<Any?>) -> Boolean {
    override fun invoke(it: ResultData<Any?>): Boolean = it.code != 0
}
