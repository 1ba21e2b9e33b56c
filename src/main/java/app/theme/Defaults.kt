package app.theme

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette

/**
 * Index in each name does not follow the palette index, so match entries by name, never by
 * position; defaultValue6 is plain white rather than a palette color.
 */
object Defaults {
    val defaultValue1     = ColorPalette.Blue347BF6
    val defaultValue2     = ColorPalette.Charcoal2E323D
    val defaultValue3     = ColorPalette.Slate7381A0
    val defaultValue4     = ColorPalette.Slate616A82
    val defaultValue5     = ColorPalette.Slate8E9AA9
    /**
     * UnitValues uses this only for unit5; the palette entry defaultValue5 goes to unit17.
     */
    val defaultValue6     = Color.White
    val defaultValue7     = ColorPalette.GrayF5F7FC
    val defaultValue8     = ColorPalette.GrayF3F5F9
    val defaultValue9     = ColorPalette.Blue52A1FB
    val defaultValue10    = ColorPalette.BlueD3E6FD
    val defaultValue11    = ColorPalette.GrayDBDFE7
    val defaultValue12    = ColorPalette.Black
    val defaultValue13    = ColorPalette.GrayE7E7E7
    val defaultValue14    = ColorPalette.RedFF4D4F
    val defaultValue15    = ColorPalette.Slate9DA6BC
    val defaultValue16    = ColorPalette.GrayD6D8DB
    val defaultValue17    = ColorPalette.GrayE9EEF7
}
