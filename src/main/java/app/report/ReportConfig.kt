package app.report

import com.blankj.utilcode.util.AppUtils

/** Client facts sent with relay requests. */
object ReportConfig {
    /** The app's version name. */
    val version: String? get() = AppUtils.getAppVersionName()

    /** Protocol version this client speaks with the computer. */
    const val protocolVersion = "1"
}
