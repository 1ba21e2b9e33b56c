package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

/**
 * caseWhile 的条件：码不为 0 时返回 true。
 * True for any nonzero code, so every non-success result counts as a failure.
 */
object ResultFailurePredicate : (ResultData<*>) -> Boolean {
    /**
     * Only code 0 counts as success; every other code, negative included, returns true.
     */
    override fun invoke(resultData: ResultData<*>): Boolean =
        resultData.code != 0
}
