/*
 * Persists one fingerprint record keyed by the logged-in user's id, holding the IV and encrypted
 * value strings, through the fingerprint DAO when invoked as a suspend call.
 */
package app.biometric

import app.dao.FingerprintDao
import cn.i4.frame.data.database.tab.FingerprintTable
import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.CoroutineScope

/** Stores the enrolled fingerprint's IV and encrypted phone for the logged-in user. */
class SaveCipherCoroutine(
    private val login: LoginInfoTable,
    private val ivValue: String,
    private val keyValue: String,
    private val fingerprintDao: FingerprintDao
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The fields follow the FingerprintTable constructor order: user id, then IV, then
        // encrypted value.
        fingerprintDao.insert(FingerprintTable(login.userId, ivValue, keyValue))
    }
}
