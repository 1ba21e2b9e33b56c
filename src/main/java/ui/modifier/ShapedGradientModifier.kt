package ui.modifier

import common.CoroutineUtils
import app.functions2.TernaryFunction
import geometry.Offsets
import graphics.Color
import graphics.LinearGradient
import app.core.StringHelper
import lambdas.Lambda
import layout.Modifier
import runtime.Composer
import shapes.Shape

/**
 * The order of colors sets the top-to-bottom order of the stops.
 */
class ShapedGradientModifier(val colors: List<Color>, val shape: Shape) : Lambda(3), TernaryFunction<Modifier, Composer, Int, Modifier> {

    /**
     * The start y of -0.0f compares equal to 0.0f, so the gradient starts at the top like
     * AlphaGradientModifier2.
     */
    override fun createModifier(factory: Modifier, composer: Composer, arg: Int): Modifier {
        StringHelper.applyNumberSetting(arg, factory, "\$this\$composed", composer, -173088866)

        // Vertical gradient over the given colors, clipped to the given shape.
        val modifier = CoroutineUtils.backgroundBrush(
            factory,
            LinearGradient(
                colors,
                Offsets.of(0.0f, -0.0f),
                Offsets.of(0.0f, Float.POSITIVE_INFINITY),
                0
            ),
            shape
        )
        // Closes the composer group before the modifier is returned.
        composer.endGroup()
        return modifier
    }

}
