/*
 * Supplies the body of a three-argument composable lambda that draws the add-group row with a
 * fixed icon and title. Its click action is a DismissAndAddGroupClick built from both callbacks
 * and kept in the composer's remembered slot. That action is rebuilt only when either callback
 * instance differs from the last composition or no value is stored yet, so recompositions with the
 * same callbacks reuse one instance.
 */
package app.devices.dialog

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import cn.i4.remote.R
import kotlin.jvm.internal.Lambda

class AddGroupItem(
    val onDismissRequest: () -> Unit,
    val addGroupClick: () -> Unit,
    val dirty: Int
) : Lambda<Unit>(3), (o00OO000, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: o00OO000, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The replaceable group keeps the remembered slot at a stable position for this call.
            composer.startReplaceableGroup(511388516)
            // Kotlin's Boolean or does not short-circuit, so both callbacks are checked against
            // their slots on every pass.
            val invalid = composer.changed(onDismissRequest) or composer.changed(addGroupClick)
            var addGroupRowClick = composer.rememberedValue()
            // Composer.Empty marks a slot that has not been filled, which is the case on first
            // composition.
            if (invalid || addGroupRowClick === Composer.Empty) {
                addGroupRowClick = DismissAndAddGroupClick(onDismissRequest, addGroupClick)
                composer.updateRememberedValue(addGroupRowClick)
            }
            composer.endReplaceableGroup()
            IconTitleRow(
                iconRes = R.drawable.main_svg_add_group,
                titleRes = R.string.public_add_group,
                onClick = addGroupRowClick as () -> Unit,
                composer,
                0,
                0
            )
        }
    }
}
