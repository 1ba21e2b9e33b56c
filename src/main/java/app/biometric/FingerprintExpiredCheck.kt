/*
 * Runs on a FingerprintSupport receiver: loads the login row for user id 1, then that login's
 * fingerprint record, and tries to build a decrypt cipher from its URL-safe Base64 IV. Any missing
 * step only logs and returns.
 */
package app.biometric

import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import javax.crypto.Cipher

/**
 * 指纹过期检测：用登录用户指纹记录中的 fingerprintIv 创建解密 Cipher。
 * 若无法创建（指纹已过期），删除本地所有指纹记录并回调 [result]。
 */
internal inline fun FingerprintSupport.checkFingerprintExpired(crossinline result: () -> Unit) {
    // This is set before any lookup, so it stays 2 even on an early return.
    state = 2
    val loginTable = loginDao.queryByUserId(1)
    if (loginTable == null) {
        LogUtils.d("[指纹]当前登录用户为空")
        return
    }
    val fpTable = fingerprintDao.queryByLogin(loginTable)
    val iv = fpTable?.let { Base64.decode(it.fingerprintIv, Base64.URL_SAFE) }
    if (iv == null) {
        LogUtils.d("[指纹]指纹iv读取为空")
        return
    }
    val cipher = CipherFactory.createCipher(Cipher.DECRYPT_MODE, iv)
    if (cipher == null) {
        LogUtils.d("[指纹]指纹已过期,删除所有指纹")
        // deleteAll clears every stored record, not only this login's, and result runs only in
        // this branch.
        fingerprintDao.deleteAll()
        result()
        return
    }
    LogUtils.d("[指纹]指纹验证完成")
}
