/*
 * Defines each safety-report state as a singleton holding a label string resource plus background
 * and text colours. ControlItem attaches these to its safety entries. labelRes is a var on a
 * shared object, so changing it affects every user of that level.
 */
package app.risk

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import cn.i4.remote.R

/**
 * Label and colours for each safety report state; colours are ColorPalette entries.
 */
sealed class SafetyLevel(
    @StringRes
    var labelRes: Int, val backgroundColor: Color, val textColor: Color
) {
    /**
     * Red on yellow, used by SafetyHighItem.
     */
    object SafetyLevelHigh : SafetyLevel(
        R.string.control_safety_report_high,
        backgroundColor = ColorPalette.RedFF2628,
        textColor = ColorPalette.YellowFFD746
    )

    /**
     * Orange on pale yellow, used by SafetyMediumItem.
     */
    object SafetyLevelMedium : SafetyLevel(
        R.string.control_safety_report_medium,
        backgroundColor = ColorPalette.OrangeF49500,
        textColor = ColorPalette.YellowFFEFCE
    )

    /**
     * No ControlItem uses this level; it reuses the generic report title with grey colours.
     */
    object SafetyLevelDefault : SafetyLevel(
        R.string.control_safety_report,
        backgroundColor = ColorPalette.Gray9198A8,
        textColor = ColorPalette.GrayF2F4F8
    )


    /**
     * Green state, paired with SafetyNothingItem.
     */
    object SafetyLevelNone : SafetyLevel(
        R.string.control_safety_report_nothing,
        backgroundColor = ColorPalette.Green00BC60,
        textColor = ColorPalette.GreenD5FBE9
    )
}
