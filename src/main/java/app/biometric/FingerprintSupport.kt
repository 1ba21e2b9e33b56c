/*
 * Wraps the AndroidX biometric prompt so that a fingerprint unlocks an AES cipher held in the
 * Android keystore, and drives both enrollment and later verification through one callback object.
 * Enrollment runs through cancelAuthentication: it sets state to 1, makes a new key, authenticates
 * with an encrypt cipher and, on success, encrypts the latest login's phone and passes the
 * ciphertext and IV on for saving. Verification runs through startAuthentication: it sets state to
 * 2, rebuilds a decrypt cipher from the stored IV and, on success, checks that the stored
 * ciphertext decrypts. Call init first and setCallback before either flow, or prompts and results
 * are skipped through the null-safe calls.
 */
package app.biometric

import android.content.Context
import android.os.Build
import android.os.Handler
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.core.os.ExecutorCompat
import androidx.fragment.app.FragmentActivity
import app.common.getStringById
import app.common.toHexString2
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.helper.launchBlock
import app.helper.launchInContext
import app.state.LoginInfoStore
import app.webview.ToastHelper
import cn.i4.frame.data.database.tab.FingerprintTable
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import json.JsonParser

/**
 * Holds the single BiometricPrompt and the caller's listener, and uses state to decide in
 * onAuthenticationSucceeded whether a result is an enrollment (1) or a verification (any other
 * value, set to 2 by startAuthentication).
 */
open class FingerprintSupport(internal val fingerprintDao: FingerprintDao, internal val loginDao: LoginInfoDao) : BiometricPrompt.AuthenticationCallback(), BiometricManager {
    private var prompt: BiometricPrompt? = null
    private var listener: BiometricCallback? = null
    internal var state = 1
    /**
     * Builds the prompt only once, so later calls with another context keep the first activity;
     * the context must be a FragmentActivity or the cast throws.
     */
    override fun init(context: Context) {
        if (prompt == null) {
            val executor: Executor
            // From API 28 the context's own main executor is used; below that, an executor posting
            // to a Handler on the main looper gives the same main-thread callbacks.
            if (Build.VERSION.SDK_INT >= 28) {
                executor = context.mainExecutor
            } else {
                executor = ExecutorCompat.create(Handler(context.mainLooper))
            }
            prompt = BiometricPrompt(context as FragmentActivity, executor, this)
        }
    }

    override fun setCallback(listener: BiometricCallback) {
        this.listener = listener
    }

    /**
     * 开始指纹识别
     */
    override fun startAuthentication() {
        // Runs on a background coroutine because both DAO queries run here; only the authenticate
        // call is moved to Main.
        GlobalScope.launch {
            state = 2

            val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                setTitle(getStringById(R.string.public_fingerprint_verify_title))
                setSubtitle(getStringById(R.string.public_fingerprint_verify_subtitle))
                setNegativeButtonText(getStringById(R.string.public_quit))
            }.build()

            val user = loginDao.queryLatest()
            val fingerprint: FingerprintTable? = user?.let { fingerprintDao.queryByLogin(it) }
            // Any missing piece (no login, no fingerprint row, no IV) leaves byte null, so only a
            // log line is written and the listener hears nothing.
            val byte: ByteArray? = fingerprint?.let { Base64.decode(it.fingerprintIv, Base64.URL_SAFE) }
            if (byte == null) {
                LogUtils.d("[指纹]指纹iv读取为空")
            } else {
                // Decrypt mode needs the exact IV produced at enrollment; it is decoded with
                // URL_SAFE to match how onAuthenticationSucceeded encodes it.
                val cipher = CipherFactory.createCipher(Cipher.DECRYPT_MODE, byte)
                if (cipher == null) {
                    LogUtils.d("[指纹]构建CryptoObject 为空")
                } else {
                    withContext(Dispatchers.Main) {
                        prompt?.authenticate(promptInfo, cipher)
                    }
                }
            }
        }
    }

    /**
     * 重新创建密钥与iv
     */
    override fun cancelAuthentication() {
        // Despite the name, this starts enrollment: state 1 makes the success callback encrypt and
        // save instead of verify.
        state = 1
        CipherFactory.keyStore.let {
            try {
                // Makes a new AES key under the alias "key" that can only be used after the user
                // authenticates, in CBC mode with PKCS7 padding; failures are only logged and the
                // flow continues with whatever key exists.
                val keyGen: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                //准备密钥
                CipherFactory.keyStore.load(null)

                keyGen.init(
                    KeyGenParameterSpec.Builder("key", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)//keyuse
                        .setUserAuthenticationRequired(true)//是否需要用户认证
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)//分组密码方式，这里是CBC
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
                )
                keyGen.generateKey()
            } catch (e: Exception) {
                LogUtils.d("[指纹]keyStore生成失败$e")
                e.printStackTrace()
            }
        }

        //生成iv

        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(getStringById(R.string.public_fingerprint_setting_title))
            setSubtitle(getStringById(R.string.public_fingerprint_setting_subtitle))
            setNegativeButtonText(getStringById(R.string.public_quit))
        }.build()

        // A null IV lets the encrypt cipher pick its own, which is read back from the cipher after
        // success.
        val cipher: BiometricPrompt.CryptoObject? = CipherFactory.createCipher(Cipher.ENCRYPT_MODE, null)

        // Without a CryptoObject the prompt still opens, but the success callback then finds no
        // cipher and only logs.
        if (cipher == null) {
            LogUtils.d("[指纹]构建CryptoObject 为空")
            prompt?.authenticate(promptInfo)
        } else {
            prompt?.authenticate(promptInfo, cipher)
        }
    }

    /**
     * Runs checkFingerprintExpired in launchBlock; if it throws, the error block still calls
     * onReset, so the caller resets in both paths.
     */
    override fun setPromptInfo(onReset: (() -> Unit)?) {
        LogUtils.d("[指纹]开始验证指纹是否过期")
        launchBlock(
            errorBlock = {
                onReset?.invoke()
                LogUtils.d("[指纹]验证出错")
                false
            },
            block = { checkFingerprintExpired { onReset?.invoke() } }
        )
    }


    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        LogUtils.d("[指纹]指纹验证错误 , $errorCode , $errString")
        ToastHelper.showToast(errString.toString())
        // Unmapped error codes become ERROR_UNKNOWN, so the listener always gets some error value.
        listener?.onError(BiometricErrorCode.values().firstOrNull { it.code == errorCode } ?: BiometricErrorCode.ERROR_UNKNOWN)
        // With no fingerprint enrolled on the device, the user is also sent to the system
        // settings.
        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
            FingerprintUtils.openFingerprintSettings()
        }
    }

    /**
     * 指纹错误
     */
    override fun onAuthenticationFailed() {
        // Called for each finger that is read but not recognised, so it can fire several times
        // during one prompt.
        listener?.onError(BiometricErrorCode.AUTHENTICATION_ERROR)
        LogUtils.d("[指纹]指纹验证失败")
    }

    /**
     * 指纹验证成功
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Present only when authenticate was given a CryptoObject; the cipher is unlocked by the
        // successful fingerprint.
        val chiper: Cipher? = result.cryptoObject?.cipher
        if (chiper == null) {
            LogUtils.d("[指纹]指纹验证失败")
        } else {
            // Enrollment: the phone is read off the main thread, then encrypted on Main; a missing
            // login encrypts an empty string.
            if (state == 1) {
                launchInContext(
                    block = {
                        val login: LoginInfoTable? = loginDao.queryLatest()
                        login?.phone ?: ""
                    }, mainBlock = { phone: String ->
                        val fingerprintSign: String = Base64.encodeToString(chiper.doFinal(phone.toByteArray()), Base64.URL_SAFE)
                        val ivEncrypt: String = Base64.encodeToString(chiper.iv, Base64.URL_SAFE)
                        val mmkv = try {
                            // The user to save against comes from the MMKV JSON under
                            // "LoginUserInfo", not from the DAO; an empty or unparsable value
                            // gives null.
                            MmkvHolder.mmkv.decodeString("LoginUserInfo", "")?.let { if (it.isNotEmpty()) JsonParser.fromJson<LoginInfoTable>(it, LoginInfoStore().type) else null }
                        } catch (e: java.lang.Exception) {
                            null
                        }
                        if (mmkv != null) {
                            // Saving is started in its own coroutine and not awaited, and
                            // onSucceeded is called below even when mmkv is null and nothing is
                            // saved.
                            GlobalScope.launch {
                                SaveCipherCoroutine(login = mmkv, ivValue = ivEncrypt, keyValue = fingerprintSign, fingerprintDao = fingerprintDao)(this)
                            }
                        } else {
                            LogUtils.d("[指纹]当前登录用户为空")
                        }
                        LogUtils.d("[指纹]指纹设置成功 , ${chiper.iv.toHexString2()} ")
                        listener?.onSucceeded()
                    }
                )
            } else {
                launchInContext(
                    block = {
                        val login: LoginInfoTable? = loginDao.queryLatest()
                        val queryByLogin: FingerprintTable? = login?.let { fingerprintDao.queryByLogin(it) }
                        queryByLogin
                    }, mainBlock = {
                        if (it == null) {
                            // Verification without a saved row for the latest login is reported as
                            // a lost record, not as a failed finger.
                            listener?.onError(BiometricErrorCode.AUTHENTICATION_RECORD_LOST)
                        } else {
                            val key: String = it.fingerprintKey
                            val fingerprintKeyVerify: Boolean = try {
                                // Success means only that decryption finishes without an
                                // exception; a wrong key or IV usually fails the padding check and
                                // lands in the catch.
                                chiper.doFinal(Base64.decode(key, Base64.URL_SAFE))
                                true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtils.d("[指纹]密钥不匹配 ${Unit}")
                                false
                            }
                            // Exactly one of onSucceeded or onError is sent for each verification
                            // that reaches this point.
                            if (fingerprintKeyVerify) {
                                listener?.onSucceeded()
                                LogUtils.d("[指纹]指纹验证成功 , ${chiper.iv.toHexString2()} ")
                            } else {
                                listener?.onError(BiometricErrorCode.AUTHENTICATION_ERROR)
                                LogUtils.d("[指纹]指纹验证失败 , ${chiper.iv.toHexString2()} ")
                            }
                        }
                    }
                )
            }
        }

    }
}
