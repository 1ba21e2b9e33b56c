package app.settings.menu

object SettingMenu {

    /**
     * Display order follows list order; this is the full set of nine entries.
     */
    val allItems = arrayListOf(
        SettingMenuItem.CourseItem,
        SettingMenuItem.QualityItem,
        SettingMenuItem.GestureItem,
        SettingMenuItem.TransferHistoryItem,
        SettingMenuItem.LoginManageItem,
        SettingMenuItem.SettingItem,
        SettingMenuItem.FeedbackItem,
        SettingMenuItem.AboutItem,
        SettingMenuItem.GoodCommentItem,
    )

    /**
     * Same order as allItems, but without TransferHistoryItem and LoginManageItem.
     */
    val quickItems = arrayListOf(
        SettingMenuItem.CourseItem,
        SettingMenuItem.QualityItem,
        SettingMenuItem.GestureItem,
        SettingMenuItem.SettingItem,
        SettingMenuItem.FeedbackItem,
        SettingMenuItem.AboutItem,
        SettingMenuItem.GoodCommentItem,
    )
}
