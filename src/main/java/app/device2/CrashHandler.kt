/*
 * Turns an uncaught exception into a JSON report of device details and the stack trace, then
 * passes the crash on. The report is written to a file named by the current formatted minute, in a
 * throwable folder under the app's files directory. uncaughtException calls saveCrashLog, which
 * resolves the lazy folder path and calls buildReport. The process is killed only when
 * defaultHandler is null.
 */
package app.device2

import android.content.pm.PackageManager
import android.os.Build
import app.common.formatDateMinute
import com.blankj.utilcode.util.FileUtils as FileHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Arrays

class CrashHandler : Thread.UncaughtExceptionHandler {
    companion object {
        /**
         * Synchronized lazy initialization gives every caller of getInstance the same handler,
         * even when threads race on first access.
         */
        val lazyInstance: Lazy<CrashHandler> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
        val logDirPath: Lazy<String> = lazy {
            val path = Utils.getApp().filesDir.path
            val separator = File.separator
            val current =
                if (!path.endsWith(separator)) path + separator else path
            val dirPath = current + "throwable" + separator
            // The folder is created inside this message's string template, which is evaluated
            // before LogUtils.d runs, so deleting the line also drops the creation.
            LogUtils.d("打印结果 === ${FileHelper.createOrExistsDir(FileHelper.getFileByPath(dirPath))}")
            dirPath
        }


        fun getInstance(): CrashHandler {
            return lazyInstance.value
        }

        fun buildReport(
            throwable: Throwable
        ): String {
            val json = JSONObject()
            json.put("systemVersion", "Android" + Build.VERSION.RELEASE)
            json.put("mobileVendor", Build.MANUFACTURER)
            json.put("mobileModel", Build.MODEL)
            json.put("supportCpuAbi", Arrays.toString(Build.SUPPORTED_ABIS))

            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)
            printWriter.flush()

            val string = stringWriter.toString()
            json.put("dump", string)

            // Keeps only the text before the first colon of the cause, e.g. "java.io.IOException:
            // disk full" gives "java.io.IOException"; a null cause becomes "null".
            val trim = throwable.cause.toString().trim()
            json.put(
                "throwableType",
                if (trim.contains(":")) trim.split(":")[0] else trim
            )
            return json.toString()
        }

        fun saveCrashLog(
            throwable: Throwable
        ) {
            val str = formatDateMinute(System.currentTimeMillis())
            val file = File(
                logDirPath.value + str + ".tract"
            )
            try {
                val printWriter = PrintWriter(BufferedWriter(FileWriter(file)))
                try {
                    printWriter.println(buildReport(throwable))
                } catch (e2: PackageManager.NameNotFoundException) {
                    e2.printStackTrace()
                }
                printWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Failures while saving are caught and printed, so the crash still reaches the default
        // handler or the kill below.
        try {
            saveCrashLog(throwable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        throwable.printStackTrace()
        if (defaultHandler != null) {
            defaultHandler?.uncaughtException(thread, throwable)
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
