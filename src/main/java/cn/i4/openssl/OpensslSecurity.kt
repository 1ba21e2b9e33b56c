/*
 * Bridges Kotlin to a native library for symmetric encryption, decryption and SRP key agreement.
 * createEncrypt and createDecrypt take a key, IV and cipher-suite number before encrypt and
 * decrypt are used. After buildSrpIdentifyKey, the getSrpIdentifyFor methods read its results by
 * index.
 */
package cn.i4.openssl

import android.util.Log

object OpensslSecurity {
    /**
     * Set true only while decryptSafely is inside the native decrypt call, and volatile so that
     * other threads see the change.
     */
    @Volatile
    @JvmField
    var isDecrypting = false
    /**
     * If this is true when decryptSafely finishes, it is cleared and onDestroy runs once, right
     * after that decryption.
     */
    @Volatile
    @JvmField
    var destroyPending = false

    external fun createEncrypt(key: ByteArray, iv: ByteArray, cipherSuite: Int)
            : Boolean
    external fun createDecrypt(key: ByteArray, iv: ByteArray, cipherSuite: Int)
            : Boolean
    fun ByteArray.decryptSafely(): ByteArray? {
        // Empty input returns null without calling native code or changing either flag.
        if (this.isEmpty()) return null
        isDecrypting = true
        val result = decrypt(this)
        isDecrypting = false

        // 如果需要销毁，在解密结束后立即执行
        if (destroyPending) {
            Log.d("LogConn-OpenSSL","OpenSSL解密结束,手动进行销毁！")
            destroyPending = false
            onDestroy()
        }
        return result
    }
    external fun decrypt(data: ByteArray?): ByteArray
    external fun encrypt(data: ByteArray?): ByteArray
    external fun getHeartbeatData(): ByteArray
    external fun onDestroy()
    external fun resetIvKey()

    external fun buildSrpIdentifyKey(
            group: ByteArray?,//从服务器得到
            verifier: ByteArray?,//从服务器得到
            b: ByteArray?,//从服务器得到
            clientPublicKey: ByteArray?,//SRP 算法生成
            clientPrivateKey: String,//SRP 算法生成
            identify:String,
    ): Boolean

    private external fun forIndexSrpIdentify(index:Int):ByteArray

    enum class OpensslSrpIndex(val Value:Int){
        // a 值
        A(0),

        //iv
        EncryptIv(1),

        //key
        Key(2)
    }
    fun getSrpIdentifyForA():ByteArray{
        return forIndexSrpIdentify(OpensslSrpIndex.A.Value)
    }
    fun getSrpIdentifyForKey():ByteArray{
        return forIndexSrpIdentify(OpensslSrpIndex.Key.Value)
    }
    fun getSrpIdentifyForEncryptIv():ByteArray{
        return forIndexSrpIdentify(OpensslSrpIndex.EncryptIv.Value)
    }

    init {
        System.loadLibrary("openssl-android")
    }
}
