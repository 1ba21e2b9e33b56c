package app.update

import cn.i4.frame.data.model.VersionUpdate
import com.blankj.utilcode.util.AppUtils

/** True when [update] is a later build than the installed app. */
fun isNewVersion(update: VersionUpdate): Boolean = update.versionId > AppUtils.getAppVersionCode()
