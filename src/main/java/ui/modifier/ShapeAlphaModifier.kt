package ui.modifier

import common.CoroutineUtils
import app.config.ConfigValues
import app.functions2.TernaryFunction
import graphics.Color
import app.core.StringHelper
import lambdas.Lambda
import layout.Modifier
import runtime.Composer
import app.theme.UnitValues

/**
 * Same theme color as AlphaGradientModifier2's lower stop, but drawn as one flat color.
 */
class ShapeAlphaModifier(val alpha: Float) : Lambda(3), TernaryFunction<Modifier, Composer, Int, Modifier> {

    override fun createModifier(factory: Modifier, composer: Composer, arg: Int): Modifier {
        StringHelper.applyNumberSetting(arg, factory, "\$this\$composed", composer, -78356721)

        // Solid background in the theme color faded by alpha.
        val modifier = CoroutineUtils.backgroundColor(
            factory,
            Color.withAlpha(composer.consume(UnitValues.unit11).themeColor(), alpha),
            ConfigValues.lazyConfig24.value
        )
        composer.endGroup()
        return modifier
    }

}
