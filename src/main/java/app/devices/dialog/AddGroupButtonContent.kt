/*
 * Wraps an icon resource, a title resource and a click action as a two-argument composable lambda
 * that draws one IconTitleRow whenever the composer invokes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.devices.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class AddGroupButtonContent(
    val drawableRes: Int,
    val stringRes: Int,
    val onClick: () -> Unit,
    val changed: Int,
    val default: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags passed on are the ones captured at construction with the lowest bit set; the
        // changed argument given to invoke is not used.
        IconTitleRow(
            iconRes = drawableRes,
            titleRes = stringRes,
            onClick = onClick,
            composer,
            updateChangedFlags(this.changed or 1),
            default
        )
    }
}
