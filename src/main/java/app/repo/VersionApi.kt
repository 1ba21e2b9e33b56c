package app.repo

import cn.i4.frame.data.model.RemoteClientVerify
import cn.i4.frame.data.model.VersionUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's and the PC client's version checks against the backend (VersionRepositoryImpl). */
interface VersionApi {
    /** The last answer of the PC-client version check. */
    val updateSource: MutableStateFlow<RemoteClientVerify>

    /** Asks for the newest app version; [isToast] shows a toast when the app is already up to date. */
    suspend fun detectAppVersion(isToast: Boolean): Flow<VersionUpdate>

    /** Checks the PC client's version and publishes the answer in [updateSource]. */
    suspend fun detectRemoteVersion()
}
