/*
 * Renders sharesDialog as the group manage dialog calls it and checks the message shows. It then
 * clicks the confirm and cancel buttons once each, and each click must reach exactly its own
 * callback.
 */
package ui.dialog

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharesDialogSharedTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun confirmAndCancelAnswerTheirCallbacks() {
        var confirmed = 0
        var dismissed = 0
        compose.setContent {
            // as the group manage dialog calls it
            sharesDialog(
                onDismissRequest = { dismissed++ },
                message = "Delete this group?",
                onConfirm = { confirmed++ },
                confirmText = "Delete",
                cancelText = "Cancel"
            )
        }
        compose.onNodeWithText("Delete this group?").assertIsDisplayed()

        compose.onNodeWithText("Delete").performClick()
        // The content calls sharesDialog unconditionally, so the dialog is still composed for this
        // click after confirm.
        compose.onNodeWithText("Cancel").performClick()

        // dismissed must be 1, not 2, so the confirm click must not also call onDismissRequest.
        assertEquals(1, confirmed)
        assertEquals(1, dismissed)
    }
}
