/*
 * Requests user info with the login JSON stored in MMKV. On result code 0, it converts the
 * response data into a UserInfo list and emits the first element.
 */
package app.repo.impl

import app.device.MmkvHolder
import app.json.JsonParser
import cn.i4.frame.data.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import com.google.gson.reflect.TypeToken

/** 请求用户信息，成功时发射列表中的第一项 */
internal class RequestUserInfoLambda (private val repository: UserInfoRepositoryImpl){

     suspend fun requestUserInfo(upstream: FlowCollector<UserInfo>) {
        val loginInfoAsJSON =
            MmkvHolder.mmkv
                .getString(
                    "LoginJSON",
                    null
                )

        val resultData = repository.userApi.getUserInfo(loginInfoAsJSON ?: "")
        val userInfoList: List<UserInfo>? =
            if (resultData.code == 0) JsonParser.fromJson(
                JsonParser.toJson(resultData.data),
                object :
                    TypeToken<List<UserInfo>>() {}.type
            ) else null
        resultData.code

        // A nonzero code, a null parse result or an empty list emits nothing, so the collector can
        // finish without receiving a value.
        if (userInfoList != null && userInfoList.size > 0) {
            upstream.emit(userInfoList[0])
        }
    }
}
