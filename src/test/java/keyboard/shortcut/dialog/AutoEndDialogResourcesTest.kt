/*
 * Renders AutoEndDialogs as shown with a countdown of 7, finds the button by its full text "End
 * now (7s)" and clicks it. The recorded calls then show that one click both dismisses the dialog
 * and auto-ends it.
 */
package keyboard.shortcut.dialog

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The no-operation auto-end dialog: its button text takes the countdown as a format argument. */
@RunWith(RobolectricTestRunner::class)
class AutoEndDialogResourcesTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun endButtonShowsTheCountdownAndEndsOnClick() {
        val calls = mutableListOf<String>()
        compose.setContent {
            AutoEndDialogs(true, 7, onDismissRequest = { calls += "dismiss" }, onAutoEndClick = { calls += "autoEnd" })
        }
        compose.onNodeWithText("End now (7s)").assertIsDisplayed().performClick()
        // Order matters here. The click must report the dismissal before the auto-end, so a
        // swapped order in the dialog fails this assertion.
        assertEquals(listOf("dismiss", "autoEnd"), calls)
    }
}
