/*
 * Maps a flow of backend results to a flow of parsed values and emits only for successful replies.
 * A failed reply emits nothing, so the resulting flow can complete without producing any value.
 */
package cn.i4.frame.network.http.parse

import app.crypto.CryptoUtils
import app.helper.postEvent
import app.webview.ToastHelper
import cn.i4.remote.R
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns backend replies into their data: code 0 emits the (3DES-decrypted when isEncrypt) data parsed as T,
 * -1 reports an expired login unless filter is set, any other code shows its message when showToast is set.
 */
inline fun <reified T> Flow<ResultData<Any>>.parseRequest(isEncrypt: Boolean, showToast: Boolean, filter: Boolean): Flow<T> {
    // Because T is reified, generic arguments survive, so a type such as a list of models is
    // parsed with its element type rather than as raw maps.
    val type = object : TypeToken<T>() {}.type
    val upstream = this
    return flow {
        // Replies are handled in arrival order, and each one yields at most one emitted value.
        upstream.collect { value ->
            when (value.code) {
                0 -> {
                    val raw = value.data
                    // Plain data that is already a String is parsed as it is. Any other object,
                    // such as a map Gson built, is first serialized back to JSON so that it can be
                    // parsed as T.
                    val data = if (isEncrypt) CryptoUtils.decrypt3Des(raw.toString()) else raw as? String ?: GsonUtils.toJson(raw)
                    emit(GsonUtils.fromJson<T>(data, type))
                }
                -1 -> if (!filter) {
                    postEvent("LoginOverdue" to true)
                    ToastHelper.showToast(R.string.public_login_overdue)
                }
                else -> if (showToast) ToastHelper.showToast(value.msg)
            }
        }
    }
}
