package app.ui.state

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiKitPermissionDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun grantedPermissionsReportSuccessWithoutTheRefusalDialog() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.RECORD_AUDIO)
        val results = mutableListOf<Boolean>()
        compose.setContent {
            permissionDialog(arrayOf(Manifest.permission.RECORD_AUDIO), alwaysShow = true) { results += it }
        }
        compose.waitForIdle()
        assertEquals(listOf(true), results)
    }
}
