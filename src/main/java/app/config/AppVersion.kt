package app.config

import com.blankj.utilcode.util.AppUtils

/** The app's version name, as installed. */
val versionName: String
    get() = AppUtils.getAppVersionName()
