/*
 * Serves the profile of the logged-in account by combining a local login row, a cached user table
 * and a remote user API. The login row queried with id 1 decides whose cached row is read or
 * written, and its absence turns most methods into empty flows. getLocalUserInfo prefers the cache
 * and falls back to getUserInfo, which fetches through requestUserInfo and writes each received
 * profile into the cache as it passes. Edits send the stored "LoginJSON" string with the change
 * and update the matching cached column when the server accepts it.
 */
package app.repo.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.dao.LoginInfoDao
import app.dao.UserInfoDao
import app.device.MmkvHolder
import app.flow.caseWhile
import app.data.toUserInfo
import app.json.JsonParser
import app.net.api.UserApi
import app.repo.UserProfileApi
import app.webview.ToastHelper
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.frame.data.model.ModifierHeader
import cn.i4.frame.data.model.UserInfo
import cn.i4.remote.R
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class UserInfoRepositoryImpl(
    private val loginInfoDao: LoginInfoDao,
    val userInfoDao: UserInfoDao,
    val userApi: UserApi
) : UserProfileApi {

    /**
     * A cache hit never touches the network. For example, a login row with zero cached rows goes
     * to getUserInfo, while three cached rows yield only the first one.
     */
    override suspend fun getLocalUserInfo(): Flow<UserInfo> {
        val loginInfo = loginInfoDao.queryByUserId(1)
        // collect the cached user rows of the logged-in account, if any
        var tables: List<UserInfoTable>? = null
        // The single-value flow is collected on the spot, so tables is set before the next line. A
        // null login is dropped by filterNotNull and leaves tables null.
        flowOf(loginInfo).filterNotNull().map { userInfoDao.queryByUserId(it.userId) }.collect { tables = it }
        // Null here means there is no login row, not an empty cache, and it gives an empty flow.
        val table = tables ?: return flowOf()
        return if (table.isEmpty()) {
            // nothing cached locally, load it from the server
            getUserInfo()
        } else {
            flowOf(table[0].toUserInfo())
        }
    }

    override suspend fun getUserInfo(): Flow<UserInfo> {
        val loginInfo = loginInfoDao.queryByUserId(1)
        var login: LoginInfoTable? = null
        // Same pattern as in getLocalUserInfo: login stays null when there is no login row.
        flowOf(loginInfo).filterNotNull().collect { login = it }
        // Without a login the source is empty, so the map below never runs; with one, loginInfo is
        // non-null and its !! holds.
        val source: Flow<UserInfo> = if (login != null) requestUserInfo() else flowOf()
        // store every received user info for the logged-in account
        return source.map { user ->
            val table = UserInfoTable(
                userId = loginInfo!!.userId,
                headFace = user.headFace ?: "",
                birthday = user.birthday ?: 0,
                sex = user.sex ?: 0,
                phone = user.phone ?: "",
                weixinNickname = user.weixinNickname ?: "",
                education = user.education ?: 0,
                city = user.city ?: 0,
                earning = user.earning ?: 0,
                username = user.username ?: "",
                weixin = user.weixin ?: "",
                nickName = user.nickName ?: "",
                interest = user.interest ?: "",
                hasPassword = user.hasPassword ?: 0,
                hasUsername = user.hasUsername ?: 0,
                signature = user.signature ?: ""
            )
            // The insert runs once per emitted user, while the flow is being collected. Null
            // fields have already been replaced by "" or 0.
            userInfoDao.insert(table)
            // The user passes downstream with its original nulls, not the defaulted table values.
            user
        }
    }

    private suspend fun requestUserInfo(): Flow<UserInfo> = flow {
        // A missing key decodes to null and is sent as an empty string.
        val loginJson = MmkvHolder.mmkv.decodeString("LoginJSON", null)
        val resultData = userApi.getUserInfo(loginJson ?: "")
        // A non-zero code, a null parse or an empty list emits nothing, so callers see an empty
        // flow rather than an error.
        if (resultData.code == 0) {
            // The response data is a list of users (as RequestUserInfoLambda reads it); the first is emitted.
            JsonParser.fromJson<List<UserInfo>?>(JsonParser.toJsonTree(resultData.data), object : TypeToken<List<UserInfo>>() {}.type)?.firstOrNull()?.let { emit(it) }
        }
    }

    override suspend fun updateNickName(nickname: String): Flow<Int> {
        val loginJson = MmkvHolder.mmkv.decodeString("LoginJSON", null)
        // The request runs as soon as this function is called, before anything collects the
        // returned flow.
        val result = userApi.updateNickName(loginJson ?: "", nickname)
        return caseWhile(
            upstream = flowOf(result),
            predicate = { code == 0 },
            block = {
                val user = loginInfoDao.queryByUserId(1)
                if (user != null) {
                    // The cached nickname changes only when a login row exists.
                    userInfoDao.updateNickName(user.userId, nickname)
                }
            }
        ).map { it.code }
    }

    override suspend fun updateUserHeader(bitmap: Bitmap): Flow<ModifierHeader> {
        val loginInfo = loginInfoDao.queryByUserId(1)
        var login: LoginInfoTable? = null
        flowOf(loginInfo).filterNotNull().collect { login = it }
        val source: Flow<ModifierHeader> = if (login != null) {
            flow {
                val options = BitmapFactory.Options()
                // For example, a width of 512 gives 4, so decoding yields an image about 128 px
                // wide.
                options.inSampleSize = bitmap.width / 128
                val outputStream = ByteArrayOutputStream()
                // The sample size applies only while decoding, so the bitmap is encoded first and
                // then decoded with these options.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                val bytes = outputStream.toByteArray()
                val compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                val imageBytes = compressed?.let { sampled ->
                    ByteArrayOutputStream().let { baos ->
                        sampled.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        baos.toByteArray()
                    }
                }
                // Base64.DEFAULT wraps the output into lines.
                val base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                val data = "data:image/jpeg;base64," + base64
                val loginJson = MmkvHolder.mmkv.decodeString("LoginJSON", null)
                val resultData = userApi.updateHeadFace(loginJson ?: "", data)
                val json = if (resultData.code == 0) {
                    JsonParser.fromJson<List<ModifierHeader>>(
                        JsonParser.toJsonTree(resultData.data),
                        object : TypeToken<List<ModifierHeader>>() {}.type
                    )
                } else {
                    null
                }
                resultData.code
                // The toast is shown whatever the result code.
                ToastHelper.showToast(R.string.public_header_modifier)
                if (json != null) {
                    if (json.isNotEmpty()) {
                        // Only the first header is emitted; an empty or failed result emits
                        // nothing, so the head-face update below is skipped.
                        emit(json[0])
                    }
                }
            }
        } else {
            flowOf()
        }
        // keep the stored head face of the logged-in account in sync
        return source.map { header ->
            userInfoDao.updateHeadFace(loginInfo!!.userId, header.headFace)
            header
        }
    }
}
