/*
 * Reports true when a result's code is non-zero, e.g. code 0 gives false.
 */
package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData

object ResultCodeCheck : (ResultData<*>) -> Boolean {

    override fun invoke(resultData: ResultData<*>): Boolean {
        return resultData.code != 0
    }

}
