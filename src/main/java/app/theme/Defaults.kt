package app.theme

import app.color.ColorPalette
import app.graphics.AlphaKt

/**
 * Index in each name does not follow the palette index, so match entries by name, never by
 * position; defaultValue6 is an alpha value rather than a palette color.
 */
object Defaults {
    val defaultValue1     = ColorPalette.paletteColor01
    val defaultValue2     = ColorPalette.paletteColor12
    val defaultValue3     = ColorPalette.paletteColor04
    val defaultValue4     = ColorPalette.paletteColor05
    val defaultValue5     = ColorPalette.paletteColor06
    /**
     * UnitValues uses this only for unit5; the palette entry defaultValue5 goes to unit17.
     */
    val defaultValue6     = AlphaKt.defaultAlpha
    val defaultValue7     = ColorPalette.paletteColor08
    val defaultValue8     = ColorPalette.paletteColor09
    val defaultValue9     = ColorPalette.paletteColor02
    val defaultValue10    = ColorPalette.paletteColor03
    val defaultValue11    = ColorPalette.paletteColor07
    val defaultValue12    = ColorPalette.paletteColor14
    val defaultValue13    = ColorPalette.paletteColor10
    val defaultValue14    = ColorPalette.paletteColor13
    val defaultValue15    = ColorPalette.paletteColor11
    val defaultValue16    = ColorPalette.paletteColor15
    val defaultValue17    = ColorPalette.paletteColor18
}
