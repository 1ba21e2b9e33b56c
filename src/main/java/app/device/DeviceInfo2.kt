/*
 * Reads device facts: a stored device id kept in the MMKV store from MmkvHolder, the hardware name
 * from /proc/cpuinfo, and a 64-bit flag from the os.arch property; the three methods share no
 * state.
 */
package app.device

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.UUID

/**
 * @Description   设备信息：设备id、CPU型号、系统架构
 * */
object DeviceInfo2 {

    /**
     * 获取设备唯一标识符，没有时生成并保存到MMKV
     */
    fun getDeviceId(): String {
        var androidIdUUID: String? = MmkvHolder.mmkv.decodeString("AndroidIdAndUuid")
        // A null value and an empty stored value both count as absent, so either one leads to a
        // new id.
        if (androidIdUUID.isNullOrEmpty()) {
            // The id is the result of DeviceUtils.getAndroidID() followed by a random UUID, so a lost or
            // cleared store produces a different id.
            val newId = DeviceUtils.getAndroidID() + UUID.randomUUID()
            // The id is saved before it is returned, so later calls read back the same value.
            MmkvHolder.mmkv.encode("AndroidIdAndUuid", newId)
            androidIdUUID = newId
        }
        return androidIdUUID
    }


    /*
        * 获取设备的CPU型号
        * */
    fun getCpuModel(): String {
        var str = ""
        try {
            val bufferedReader = BufferedReader(FileReader("/proc/cpuinfo"))
            while (true) {
                val line: String? = bufferedReader.readLine()  // 读取一行
                str = line ?: ""
                if (line == null) {
                    break // 文件到底时，readLine()方法返回null
                }
                // Returns the text after the first colon of the first line that contains
                // "Hardware": "Hardware : abc" gives "abc".
                if (str.contains("Hardware")) {
                    return str.split(":".toRegex())
                        .toTypedArray().get(1).trim()
                }
            }
            bufferedReader.close()
        } catch (e: IOException) {
            LogUtils.d("获取CPU型号IO异常 ： $e")
        }
        // With no Hardware line, str is empty after the final null read. After an IOException it
        // holds the last line read.
        return str.trim()
    }

    // 64位返回1，其余返回0
    fun getArchFlag(): Int {
        val property = System.getProperties()
        val osArch = property.getProperty("os.arch")
        // Any arch containing "64", such as "aarch64", gives 1.
        if (osArch.contains("64")) {
            return 1
        } else if (osArch.contains("32")) {
            return 0
        } else {
            return 0
        }
    }
}
