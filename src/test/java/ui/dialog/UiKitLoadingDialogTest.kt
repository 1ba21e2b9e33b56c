/*
 * Shows DelayLoadingDialog bound to a LifecycleViewModel and triggers showLoading, then checks
 * that the message appears. It then moves the Compose test clock forward and expects the loading
 * flag false and the message gone.
 */
package ui.dialog

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.sms.verify.LifecycleViewModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiKitLoadingDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun loadingShowsTheViewModelMessageAndClosesAfterTheDelay() {
        val viewModel = LifecycleViewModel()
        compose.setContent { DelayLoadingDialog(viewModel, delayTime = 2) }
        // runOnIdle makes the call on the UI thread once composition has settled.
        compose.runOnIdle { viewModel.showLoading("Connecting") }
        compose.onNodeWithText("Connecting").assertExists()

        // The main clock moves virtually. 2,500 ms must cover delayTime = 2 for the dialog to
        // close, with no real waiting.
        compose.mainClock.advanceTimeBy(2_500)
        compose.waitForIdle()
        assertFalse(viewModel.loadingState.value.value)
        compose.onNodeWithText("Connecting").assertDoesNotExist()
    }
}
