/*
 * Builds a background modifier for a composer: a vertical gradient that starts at
 * ColorPalette.primaryColor and ends at the theme color consumed from UnitValues.unit11, with the
 * constructor's alpha applied to both, drawn in ConfigValues.defaultShape().
 */
package ui.modifier

import extensions.CoroutineUtils
import app.config.ConfigValues
import app.functions2.TernaryFunction
import geometry.Offsets
import graphics.Color
import graphics.LinearGradient
import app.core.StringHelper
import lambdas.Lambda
import layout.Modifier
import app.color.ColorPalette
import runtime.Composer
import app.theme.UnitValues

class AlphaGradientModifier2(val alpha: Float) : Lambda(3), TernaryFunction<Modifier, Composer, Int, Modifier> {


    override fun createModifier(factory: Modifier, composer: Composer, arg: Int): Modifier {
        StringHelper.applyNumberSetting(arg, factory, "\$this\$composed", composer, -1515161819)

        // Vertical gradient from the palette color to the theme color, both faded by alpha.
        val colors = listOf(
            Color(Color.withAlpha(ColorPalette.primaryColor, alpha)),
            Color(Color.withAlpha(composer.consume(UnitValues.unit11).themeColor(), alpha)),
        )
        // Both gradient offsets keep x at 0 and the end y is infinite, so the color changes only
        // from top to bottom.
        val modifier = CoroutineUtils.backgroundBrush(
            factory,
            LinearGradient(colors, Offsets.of(0.0f, 0.0f), Offsets.of(0.0f, Float.POSITIVE_INFINITY), 0),
            ConfigValues.defaultShape()
        )
        // Called after the modifier is built and before returning it.
        composer.endGroup()
        return modifier
    }


}
