/*
 * Builds the settings About screen: a title bar, a header with the launcher icon and the app name
 * and version, and two rows that open the user agreement and the privacy policy through the
 * navigation controller. SettingsPage and AboutScreen only forward to AboutPage. The header reads
 * an isDevelopBuild flag from MMKV to add a label after the version, and six taps on that text
 * flip the flag and relaunch the app.
 */
package app.setting.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.versionName
import app.device.MmkvHolder
import app.lazylist.openPrivacyPolicy
import app.lazylist.openUserAgreement
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.card.ShapeCard
import app.ui.text.AppText as TextCard
import app.ui.state.TitleBar
import app.ui.item.HorizontalItem
import app.remote.modifier.click
import com.blankj.utilcode.util.AppUtils
import cn.i4.remote.R

/**
 * 通用设置项组件
 */
@Composable
fun SettingItem(
    title: Int,
    paddingBottom: Float = 10f,
    onItemClick: (() -> Unit)? = null
) {
    // The Float padding becomes dp here, and the trailing slot always shows a right arrow whatever
    // the click handler is.
    HorizontalItem(
        title = title,
        bottomPadding = paddingBottom.dp,
        onClick = onItemClick
    ) {
        Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
    }
}

@Composable
fun AboutScreen() {
    AboutPage()
}

/**
 * About 页面
 */
@Composable
fun AboutPage() {
        // Read during composition, so the row click lambdas below can use it later without
        // touching the CompositionLocal.
        val navController = LocalNavController.current

        Column(
            modifier = Modifier.background(LocalAppColors.current.pageBackground),
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(title = stringResource(R.string.setting_about))
            AboutHeader()
            SettingItem(R.string.setting_protocol, onItemClick = { openUserAgreement(navController) })
            SettingItem(R.string.setting_privacy, onItemClick = { openPrivacyPolicy(navController) })
        }

}

@Composable
fun AboutHeader() {
    Column(
        modifier = Modifier
            .padding(bottom = 14.dp)
            .fillMaxWidth()
            .background(LocalAppColors.current.headerBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // app logo
        ShapeCard(
            modifier = Modifier.padding(top = 60.dp),
            shape = RoundedCornerShape(15),
            elevation = 1.dp
        ) {
            Image(painter = painterResource(R.mipmap.ic_launcher), contentDescription = null)
        }

        // 连续点击 6 次切换开发版并重启应用
        var changeCount = 0
        // A missing key counts as false, so a fresh install shows no develop label.
        val developMode = MmkvHolder.mmkv.getBoolean("isDevelopBuild", false)

        // 应用名称和版本号
        val aboutAppName = AppUtils.getAppName()
        val developBuild = if (developMode) {
            stringResource(R.string.setting_develop_build)
        } else {
            ""
        }

        // With name "Foo" and versionName "1.2.0" this gives "Foo" and "V1.2.0" on two lines, and
        // the develop label goes straight after the version only when the flag is set.
        val appInfo = "$aboutAppName\nV$versionName$developBuild"

        TextCard(
            text = appInfo,
            modifier = Modifier
                .padding(top = 19.dp, bottom = 58.dp)
                .click(onClick = {
                    changeCount += 1

                    if (changeCount == 6) {
                        // The stored value is read again at tap time rather than reusing
                        // developMode from composition, so the toggle starts from what is
                        // persisted.
                        val  isDevelopBuild = MmkvHolder.mmkv.getBoolean("isDevelopBuild", false)

                        val isDevelopBuildNew = !isDevelopBuild

                        // Written before the relaunch so the restarted app reads the new value in
                        // its header.
                        MmkvHolder.mmkv.putBoolean("isDevelopBuild", isDevelopBuildNew)

                        // Passing true makes the blankj utility kill the current process as it
                        // restarts the app.
                        AppUtils.relaunchApp(true)
                    }
                }),
            color = LocalAppColors.current.textColor,
            fontSize = 26.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** Setting_About_Us content: the about page. */
@Composable
fun SettingsPage() {
    AboutScreen()
}
