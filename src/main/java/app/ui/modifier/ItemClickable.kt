package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A list row's tap target. */
fun Modifier.itemClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
