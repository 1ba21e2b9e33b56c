/*
 * Treats a response as successful only when its code equals 48.
 */
package app.user.viewmodel

import cn.i4.frame.network.http.parse.ResultData

object IsSuccessResult : (ResultData<*>) -> Boolean {
  override fun invoke(data: ResultData<*>): Boolean {
    return data.code == 48
  }
}
