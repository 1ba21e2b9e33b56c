/*
 * Holds a mutable, shared composable slot; by default the slot draws the transparent tab divider.
 */
package app.docselect

import androidx.compose.runtime.Composable

internal object SelectDocPageComposables {
    @JvmField
    var pageContent: @Composable () -> Unit = { TopBarContentLambda() }
}
