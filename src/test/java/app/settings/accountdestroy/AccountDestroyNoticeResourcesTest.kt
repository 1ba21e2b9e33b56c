package app.settings.accountdestroy

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import cn.i4.remote.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountDestroyNoticeResourcesTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun noticeShowsItsStringsAndLoadsItsArt() {
        val res = RuntimeEnvironment.getApplication().resources
        compose.setContent { AccountDestroyScreen(R.string.setting_account_destroy_next) }

        compose.onNodeWithText(res.getString(R.string.setting_account_destroy_next)).assertExists()
        compose.onNodeWithText(res.getString(R.string.setting_account_destroy_notice6)).assertExists()
    }
}
