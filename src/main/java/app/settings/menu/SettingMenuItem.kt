package app.settings.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.i4.remote.R

/**
 * Each menu entry pairs an icon, a title and a route string; an empty route means the entry has no
 * screen route of its own.
 */
sealed class SettingMenuItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val route: String
) {
    object SettingItem : SettingMenuItem(
        R.drawable.main_svg_setting, R.string.home_setting, "Setting_Set"
    )

    /**
     * Route is empty, so opening this entry has to be handled somewhere other than route
     * navigation.
     */
    object CourseItem : SettingMenuItem(
        R.drawable.main_svg_course, R.string.home_course,  ""
    )

    object FeedbackItem : SettingMenuItem(
        R.drawable.main_svg_help, R.string.home_help, "Setting_Feedback"
    )

    object AboutItem : SettingMenuItem(
        R.drawable.main_svg_setting_about, R.string.public_about, "Setting_About"
    )

    /**
     * Also has an empty route; a caller that navigates purely by route gets nothing to open.
     */
    object GoodCommentItem : SettingMenuItem(
        R.drawable.main_svg_good_comment, R.string.home_give_good_comment,
         ""
    )

    object QualityItem : SettingMenuItem(
        R.drawable.main_svg_quality, R.string.home_quality, "Setting_Quality"
    )

    object TransferHistoryItem : SettingMenuItem(
        R.drawable.main_svg_download, R.string.home_my_downloads, "Transfer_History"
    )

    object LoginManageItem : SettingMenuItem(
        R.drawable.main_svg_login_manage, R.string.home_login_manage, "Security_Login_Manage"
    )

    object GestureItem : SettingMenuItem(
        R.drawable.main_svg_gesture, R.string.home_gesture, "Setting_GestureDesc"
    )
}
