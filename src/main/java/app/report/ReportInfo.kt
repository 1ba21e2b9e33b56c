package app.report

import com.blankj.utilcode.util.AppUtils

/** Client facts sent with reports. */
object ReportInfo {
    /** The app's version name. */
    fun getVersion(): String = AppUtils.getAppVersionName()
}
