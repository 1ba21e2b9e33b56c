package app.risk

import androidx.annotation.StringRes
import app.color.ColorPalette
import cn.i4.remote.R

/**
 * Label and colours for each safety report state; colours are stored as Long values.
 */
sealed class SafetyLevel(
    @StringRes
    var labelRes: Int, val backgroundColor: Long, val textColor: Long
) {
    object SafetyLevelHigh : SafetyLevel(
        R.string.control_safety_report_high,
        backgroundColor = ColorPalette.paletteColor22,
        textColor = ColorPalette.paletteColor45
    )

    object SafetyLevelMedium : SafetyLevel(
        R.string.control_safety_report_medium,
        backgroundColor = ColorPalette.paletteColor43,
        textColor = ColorPalette.paletteColor44
    )

    /**
     * Default uses the plain report title rather than a level-specific label.
     */
    object SafetyLevelDefault : SafetyLevel(
        R.string.control_safety_report,
        backgroundColor = ColorPalette.paletteColor46,
        textColor = ColorPalette.paletteColor29
    )


    object SafetyLevelNone : SafetyLevel(
        R.string.control_safety_report_nothing,
        backgroundColor = ColorPalette.paletteColor41,
        textColor = ColorPalette.paletteColor42
    )
}
