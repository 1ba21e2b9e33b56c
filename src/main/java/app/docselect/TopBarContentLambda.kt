/*
 * Singleton that serves as the default content of SelectDocPageComposables' slot, so that slot
 * starts out drawing an invisible tab divider.
 */
package app.docselect

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object TopBarContentLambda {
    // The tab row's divider, drawn transparent.
    @Composable
    operator fun invoke() {
        TabRowDefaults.Divider(color = Color.Transparent)
    }
}
