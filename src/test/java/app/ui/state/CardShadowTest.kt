/*
 * Renders drawCardShadow with a default Elevation in a Compose test rule and checks that its
 * content slot is drawn.
 */
package app.ui.state

import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardShadowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun cardShowsItsContent() {
        compose.setContent {
            // The text in the content lambda must be laid out and visible inside the card.
            drawCardShadow(elevation = Elevation()) { Text("Device 1") }
        }
        compose.onNodeWithText("Device 1").assertIsDisplayed()
    }
}
