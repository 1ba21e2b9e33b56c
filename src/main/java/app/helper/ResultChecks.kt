package app.helper

import cn.i4.frame.network.http.parse.ResultData

/** A successful reply that carries no data, e.g. no newer version. */
fun ResultData<*>.isEmptyResult(): Boolean = code == 0 && (data == null || data.toString().isEmpty())
