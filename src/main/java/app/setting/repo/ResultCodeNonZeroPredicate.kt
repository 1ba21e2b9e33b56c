/*
 * Returns true for any result whose code is anything but 0.
 */
package app.setting.repo

import cn.i4.frame.network.http.parse.ResultData

object ResultCodeNonZeroPredicate : Function1<ResultData<Any>, Boolean> {

    override fun invoke(value: ResultData<Any>): Boolean = value.code != 0
}
