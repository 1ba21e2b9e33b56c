/*
 * Declares the profile operations as suspend functions that each return a Flow, so a caller first
 * suspends to get the flow and then collects it for the value.
 */
package app.repo

import android.graphics.Bitmap
import cn.i4.frame.data.model.ModifierHeader
import cn.i4.frame.data.model.UserInfo
import kotlinx.coroutines.flow.Flow

/** The logged-in account's profile: cached or fetched user info, nickname and head face. */
interface UserProfileApi {
    suspend fun getLocalUserInfo(): Flow<UserInfo>
    suspend fun getUserInfo(): Flow<UserInfo>
    suspend fun updateNickName(nickname: String): Flow<Int>
    suspend fun updateUserHeader(bitmap: Bitmap): Flow<ModifierHeader>
}
