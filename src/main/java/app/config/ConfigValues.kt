/*
 * Holds rounded-corner shapes with fixed dp radii and a background colour as lazily built
 * singletons. Each shape is created on its first read and the same instance is returned on every
 * later read. Callers reach them through getters, a property or the public Lazy itself.
 */
package app.config

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.theme.Defaults

object ConfigValues {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * shape per radius.
     */
    private val lazyConfig1 = lazy { RoundedCornerShape(1.dp) }
    private val lazyConfig2 = lazy { RoundedCornerShape(2.dp) }
    private val lazyConfig4 = lazy { RoundedCornerShape(4.dp) }
    private val lazyConfig5 = lazy { RoundedCornerShape(5.dp) }
    private val lazyConfig6 = lazy { RoundedCornerShape(6.dp) }
    private val lazyConfig8 = lazy { RoundedCornerShape(8.dp) }
    private val lazyConfig10 = lazy { RoundedCornerShape(10.dp) }
    private val lazyConfig12 = lazy { RoundedCornerShape(12.dp) }
    private val lazyConfig14 = lazy { RoundedCornerShape(14.dp) }
    private val lazyConfig15 = lazy { RoundedCornerShape(15.dp) }
    private val lazyConfig16 = lazy { RoundedCornerShape(16.dp) }
    private val lazyConfig18 = lazy { RoundedCornerShape(18.dp) }
    private val lazyConfig20 = lazy { RoundedCornerShape(20.dp) }
    private val lazyConfig24 = lazy { RoundedCornerShape(24.dp) }
    private val lazyConfig28 = lazy { RoundedCornerShape(28.dp) }
    private val lazyConfig30 = lazy { RoundedCornerShape(30.dp) }
    private val lazyConfig36 = lazy { RoundedCornerShape(36.dp) }
    private val lazyConfig40 = lazy { RoundedCornerShape(40.dp) }
    /**
     * Public as a Lazy rather than a shape, so callers must read .value themselves; reading it
     * triggers creation.
     */
    val lazyConfig50 = lazy { RoundedCornerShape(50.dp) }

    /**
     * Returns the cached 10 dp shape, building it on the first call only.
     */
    fun getLazyConfig10(): RoundedCornerShape {
        return lazyConfig10.value
    }

    fun getLazyConfig2(): RoundedCornerShape {
        return lazyConfig2.value
    }

    fun getLazyConfig4(): RoundedCornerShape {
        return lazyConfig4.value
    }

    fun getLazyConfig5(): RoundedCornerShape {
        return lazyConfig5.value
    }

    fun getLazyConfig6(): RoundedCornerShape {
        return lazyConfig6.value
    }

    /** Shape of ColorShapeModifier's background. */
    val colorShape: RoundedCornerShape
        get() = lazyConfig5.value

    /** The theme's default background colour (white). */
    private val backgroundColor = lazy { Defaults.defaultValue6 }

    /**
     * Hands out the Lazy itself, so the Defaults colour is read only when the caller first touches
     * .value.
     */
    fun getBackgroundColor(): Lazy<Color> = backgroundColor
}
