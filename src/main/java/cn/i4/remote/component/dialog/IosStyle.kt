/*
 * Bundles a label with its padding (14 dp vertically by default), an optional color, and a click
 * action that does nothing by default.
 */
package cn.i4.remote.component.dialog

import androidx.annotation.Keep
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * onClick is a var, so the handler can be replaced after creation.
 */
@Keep
data class IosStyle(
    val text: String,
    val paddingValues: PaddingValues = PaddingValues(vertical = 14.dp),
    val color: Color? = null,
    var onClick: () -> Unit = NoOpAction
)
