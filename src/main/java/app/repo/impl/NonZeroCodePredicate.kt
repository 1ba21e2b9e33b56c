/*
 * Tests a result and yields true whenever its code is not zero.
 */
package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

object NonZeroCodePredicate : (ResultData<*>) -> Boolean {

    override fun invoke(data: ResultData<*>): Boolean {
        return data.code != 0
    }
}
