/*
 * Declares the Retrofit calls to the user-account backend as suspend functions returning
 * ResultData<Any>. Unlike RemoteApi, the login json travels as a query parameter, not a header,
 * and most values sit in the query string even on POST. Only the @FormUrlEncoded calls put fields
 * such as the password, avatar or nickname into a form body; logoff is the one call with a raw
 * String body.
 */
package app.net.api

import app.device.MmkvHolder
import cn.i4.frame.network.http.parse.ResultData
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    /**
     * Like RemoteApiConfig.baseUrl, this is read once on first use and obeys the same
     * remote.backend property, so setting that property points both interfaces at one host.
     * Otherwise the isDevelopBuild flag chooses between the test and production user centre.
     */
    companion object UserApiConfig {
        val baseUrl: String = System.getProperty("remote.backend") ?:
            if (MmkvHolder.mmkv.getBoolean("isDevelopBuild", false)) {
                "https://test-sdk.example/"
            } else {
                "https://usercenter.example/"
            }
    }

    /**
     * phone and appId go in the URL, while the password is sent as a form field in the body; that
     * field is bound to a parameter named requestBody.
     */
    @FormUrlEncoded
    @POST("pcuserv3_loginByPhone.action")
    suspend fun loginByPhone(
        @Query("member.phone") phone: String,
        @Field("member.password") requestBody: String,
        @Query("member.appId") appId: Int
    ): ResultData<Any>



    /**
     * There is no body: phone, code and appId all go in the query, and the appId is bound to a
     * parameter named requestBody.
     */
    @POST("pcuserv3_loginBySms.action")
    suspend fun loginBySms(
        @Query("member.phone") phone: String,
        @Query("member.code") code: String,
        @Query("member.appId") requestBody: Int
    ): ResultData<Any>

    /**
     * Here too, requestBody holds the appId query value; platform is sent as member.platform.
     */
    @GET("pcmyv3_check.action")
    suspend fun checkAccount(
        @Query("json") json: String,
        @Query("member.appId") requestBody: Int,
        @Query("member.platform") platform: Int
    ): ResultData<Any>

    @GET("pcmyv3_info.action")
    suspend fun getUserInfo(
        @Query("json") json: String
    ): ResultData<Any>

    @FormUrlEncoded
    @POST("pcuserv3_resetPasswordByPhone.action")
    suspend fun resetPasswordByPhone(
        @Query("member.phone") phone: String,
        @Field("member.password") requestBody: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>

    /**
     * 发送短信验证码。
     *
     * 请求路径：[pcuserv3_sendSms.action]。
     */
    @POST("pcuserv3_sendSms.action")
    suspend fun sendSms(
        @Query("member.phone") phone: String,
        @Query("member.source") source: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>

    /**
     * 校验短信验证码。
     *
     * 请求路径：[pcuserv3_checkSmsValidateCode.action]。
     */
    @POST("pcuserv3_checkSmsValidateCode.action")
    suspend fun verifySmsCode(
        @Query("member.phone") phone: String,
        @Query("member.code") code: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>

    /**
     * 更新头像。
     *
     * 请求路径：[pcmyv3_updateHeadFace.action]。
     */
    @FormUrlEncoded
    @POST("pcmyv3_updateHeadFace.action")
    suspend fun updateHeadFace(
        @Query("json") json: String,
        @Field("memberData.headFace") headFace: String,
    ): ResultData<Any>

    /**
     * 更新昵称。
     *
     * 请求路径：[pcmyv3_updateNickName.action]。
     */
    @FormUrlEncoded
    @POST("pcmyv3_updateNickName.action")
    suspend fun updateNickName(
        @Query("json") json: String,
        @Field("memberData.nickName") nickName: String,
    ): ResultData<Any>

    /**
     * 校验验证码。
     *
     * 请求路径：[pcuserv3_checkVerifyCode.action]。
     */
    @POST("pcuserv3_checkVerifyCode.action")
    suspend fun verifyCode(
        @Query("member.username") username: String,
        @Query("member.code") code: String,
        @Query("member.source") source: Int,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>

    /**
     * 校验手机验证码。
     *
     * 请求路径：[pcmyv2_checkSmsValidateCode.action]。
     */
    @POST("pcmyv2_checkSmsValidateCode.action")
    suspend fun verifySmsCodeWithJson(
        @Query("member.phone") phone: String,
        @Query("member.code") code: String,
        @Query("json") json: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>
    /**
     * Sends only phone and appId, with no login json, unlike sendLogoffSms below.
     */
    @POST("user_phoneCode.action")
    suspend fun sendPhoneCode(
        @Query("member.phone") phone: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>
    @POST("pcmyv2_sendLogoffSms.action")
    suspend fun sendLogoffSms(
        @Query("member.phone") phone: String,
        @Query("member.source") source: String,
        @Query("json") json: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>

    /**
     * json and appId go in the query, while requestBody is the whole request body, encoded by the
     * converter in use.
     */
    @POST("pcmyv2_logoff.action")
    suspend fun logoff(
        @Query("json") json: String,
        @Body requestBody: String,
        @Query("member.appId") appId: Int,
    ): ResultData<Any>
}
