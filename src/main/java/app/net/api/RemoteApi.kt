/*
 * Declares the Retrofit calls to the remote-device backend as suspend functions, each returning
 * the reply parsed as ResultData<Any>. Most calls take the same three values: a json header, a
 * params query string and a platform number, all supplied by the caller. Only getRemoteUserInfo
 * and uploadDeviceToken fill any of these in themselves, through default arguments.
 */
package app.net.api

import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import okhttp3.RequestBody as RequestPayload
import app.payload.buildCodeJson
import cn.i4.frame.network.http.parse.ResultData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RemoteApi {
    /**
     * baseUrl is computed once, when this companion is first initialized. The remote.backend
     * property wins; otherwise the stored isDevelopBuild flag picks the test host, and production
     * is used when the flag is false or absent. Changing the flag later has no effect in the same
     * process, and MmkvHolder.mmkv must be usable before this object is first touched.
     */
    companion object RemoteApiConfig {
        const val SUCCEED = 0

        /** The system property remote.backend, when set, points the app at another backend. */
        val baseUrl: String = System.getProperty("remote.backend") ?:
            if (MmkvHolder.mmkv.getBoolean("isDevelopBuild", false)) {
                "http://test-app.example/"
            } else {
                "https://app.example/"
            }
    }

    @GET("remoteList.xhtml")
    suspend fun listRemotes(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * Every argument has a default, so a bare call works. json is the stored LoginJSON, or an
     * empty string when none is saved. params is the RSA-encrypted {"code": device code} JSON.
     * platform is 11. Kotlin evaluates these defaults on each call, so a newly saved login is
     * picked up.
     */
    @GET("remoteUserInfo.xhtml")
    suspend fun getRemoteUserInfo(
        @Header("json") json: String = MmkvHolder.mmkv.getString("LoginJSON", null).orEmpty(),
        @Query("params") params: String = CryptoUtils.encryptRsa(
            buildCodeJson(getLocalDeviceCode())
        ),
        @Query("platform") platform: Int = 11
    ): ResultData<Any>

    @GET("remoteRemark.xhtml")
    suspend fun updateRemark(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries; the same holds for the other slash-prefixed paths below. This call sends
     * no json header.
     */
    @GET("/remoteUserAccountChange.xhtml")
    suspend fun changeUserAccount(
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * body is a raw OkHttp RequestBody, so the caller chooses its content and media type.
     */
    @POST("remotClientRelayLogUpload.xhtml")
    suspend fun uploadRelayLog(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int,
        @Body body: RequestPayload
    ): ResultData<Any>
    @GET("remoteUpdateDeviceGroup.xhtml")
    suspend fun updateDeviceGroup(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteDelDeviceGroup.xhtml")
    suspend fun deleteDeviceGroup(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteGroupList.xhtml")
    suspend fun listDeviceGroups(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteSetDeviceGroup.xhtml")
    suspend fun setDeviceGroup(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteServer.xhtml")
    suspend fun getRemoteServer(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteDel.xhtml")
    suspend fun deleteRemote(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteActive.xhtml")
    suspend fun activate(
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("/remoteClientVerify.xhtml")
    suspend fun verifyClient(
        @Query("params") params: String
    ): ResultData<Any>

    @GET("/remoteSettings.xhtml")
    suspend fun getSettings(
        @Query("params") params: String
    ): ResultData<Any>

    /**
     * Here params comes before json, unlike its neighbours, so positional callers must keep this
     * order.
     */
    @GET("/remoteDeviceSettings.xhtml")
    suspend fun updateDeviceSettings(
        @Query("params") params: String,
        @Header("json") json: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    @GET("remoteCheck.xhtml")
    suspend fun checkRemote(
        @Header("json") json: String,
        @Query("params") params: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * The static headers declare the String body as plain text and ask for JSON back; how the
     * string is encoded depends on the converter the Retrofit instance uses.
     */
    @Headers("Content-Type:text/plain", "Accept:application/json")
    @POST("remoteGenerator.xhtml")
    suspend fun generateCode(
        @Body body: String,
        @Header("json") json: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * json defaults to the stored LoginJSON, empty when absent, so a caller may pass only the
     * token by name; the token is sent as the request body.
     */
    @POST("remoteDeviceToken.xhtml")
    suspend fun uploadDeviceToken(
        @Header("json") json: String = MmkvHolder.mmkv.getString("LoginJSON", null).orEmpty(),
        @Body token: String
    ): ResultData<Any>
    @POST("/remoteClientVersion.xhtml")
    suspend fun getClientVersion(
        @Body params: String,
        @Header("json") json: String,
        @Query("platform") platform: Int
    ): ResultData<Any>

    /**
     * 提交意见反馈。
     *
     * 请求路径：[opinionput.xhtml]（由 [RemoteApiConfig.baseUrl] 决定完整域名）。
     */
    @POST("opinionput.xhtml")
    suspend fun submitOpinion(
        @Header("referer") referer: String,
        @Body requestBody: RequestPayload
    ): ResultData<Any>
}
