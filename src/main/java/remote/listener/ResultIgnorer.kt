/*
 * A shared no-op ResultData handler for callbacks whose results are unneeded.
 */
package remote.listener

import cn.i4.frame.network.http.parse.ResultData

object ResultIgnorer : (ResultData<Any>) -> Unit {
    override fun invoke(it: ResultData<Any>) {}
}
