/*
 * Declares native server-side encryption, decryption and SRP calls, each of which takes a string
 * naming the user or identity it acts on.
 */
package cn.i4.openssl

/**
 * 用于服务器处理业务加解密的 openssl
 */
object ServerSecurity {
    /**
     * Unlike the client-side calls, this returns a nullable array, so callers must handle null.
     */
    external fun encrypt(user:String,data: ByteArray?):ByteArray?
    external fun decrypt(user:String,data: ByteArray?):ByteArray?


    //加密解密方法 匿名的唯一标识
    external fun createEncrypt(identify:String,key: ByteArray, iv: ByteArray, cipherSuite: Int)
            : Boolean
    external fun createDecrypt(identify:String,key: ByteArray, iv: ByteArray, cipherSuite: Int)
            : Boolean

    //srp 算法
    external fun createSrpIdentify(identifier:String,type:String,base64Username:String):Boolean
    external fun forIndexSrpIdentify(identify:String,index:Int):ByteArray
    external fun setSrpIdentify(identify:String, group: String, verifier: ByteArray, b: ByteArray)
            : Boolean
    external fun createSrpKey(identify: String, a: ByteArray, aPrivate: ByteArray): ByteArray?

    init {
        System.loadLibrary("openssl-android")
    }
}
