package app.update

import cn.i4.frame.data.model.VersionUpdate
import com.blankj.utilcode.util.AppUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionCheckA12Test {

    private fun answer(versionId: Int) =
        VersionUpdate("9.9.9", versionId, "fix<br/>faster", "http://127.0.0.1/app.apk", "1M", "", "2026-12-14")

    @Test
    fun onlyALaterBuildThanTheInstalledOneCountsAsNew() {
        val installed = AppUtils.getAppVersionCode()
        assertFalse(isNewVersion(answer(installed)))
        assertFalse(isNewVersion(answer(installed - 1)))
        assertTrue(isNewVersion(answer(installed + 1)))
    }
}
