package app.report

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Base64
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.StringUtils
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 日志服务上报：对传入的字符串做 3DES 加密（含换行替换），然后 POST 到远程日志服务器。
 * 开发构建或 debug 构建时不上报。
 *
 * 此函数为 [String] 的扩展函数：`"日志内容".logReport()`
 */
fun String.logReport() {
    LogUtils.log(35, "[日志服务]开始上报: ", this)
    val isDeveloperBuild = MmkvHolder.mmkv.getBoolean("isDevelopBuild", false)
    if (!isDeveloperBuild && !isAppDebuggable()) {
        val client = OkHttpClient()

        val encrypted3des = run {
            var result = ""
            val bytes = this.toByteArray(Charsets.UTF_8)
            val key = CryptoUtils.legacyKeyProvider.value
            try {
                val keyBytes = key.toByteArray(Charsets.UTF_8)
                val keySpec = DESedeKeySpec(keyBytes)
                val secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec)
                val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val encrypted = cipher.doFinal(bytes)
                result = String(Base64.encode(encrypted ?: ByteArray(0), Base64.NO_WRAP), Charsets.UTF_8)
                    .replace("\r", "")
                    .replace("\n", "")
            } catch (e: Exception) {
                LogUtils.d("encrypt 3DES fail , reason : $e")
            }
            result
        }

        val contentType = "application/json;charset=utf-8".toMediaType()
        val body = encrypted3des.toRequestBody(contentType)

        val request = Request.Builder()
            .addHeader("content-type", "application/json")
            .url((System.getProperty("remote.backend") ?: "https://report.example/") + "log/info/uploadLog.go?type=36")
            .method("POST", body)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.d("[日志服务]请求失败:$e")
            }

            override fun onResponse(call: Call, response: Response) {
                LogUtils.d("[日志服务]请求成功:" + response.body?.string())
            }
        })
    }
}

/**
 * 检测当前应用是否为 debug 构建（通过 [android.content.pm.PackageManager.getApplicationInfo]）
 */
fun isAppDebuggable(): Boolean {
    val packageName = Utils.getApp().packageName
    if (StringUtils.isSpace(packageName)) return false
    return try {
        val info = Utils.getApp().packageManager.getApplicationInfo(packageName, 0)
        info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}
