package app.color

import androidx.compose.ui.graphics.Color

/**
 * 应用颜色调色板
 *
 * 所有颜色都以十六进制格式表示，带有0xFF前缀，格式为ARGB
 */
@Suppress("UNUSED")
object ColorPalette {
    // 以下 init 中的颜色只创建、未保存
    init {
        // Each color in an init block is built and then discarded, so nothing else can reach it.
        // Removing one changes no field, but any side effect of Color inside it
        // would be lost.
        Color(0xFFFFFFFF)
    }

    /**
     * The hex digits in each field name match its literal, so when a value is edited the name must
     * be renamed with it.
     */
    val Blue347BF6 = Color(0xFF347BF6)
    val Blue52A1FB = Color(0xFF52A1FB)
    val BlueD3E6FD = Color(0xFFD3E6FD)
    val Slate7381A0 = Color(0xFF7381A0)
    val Slate616A82 = Color(0xFF616A82)
    val Slate8E9AA9 = Color(0xFF8E9AA9)
    val GrayDBDFE7 = Color(0xFFDBDFE7)
    val GrayF5F7FC = Color(0xFFF5F7FC)
    val GrayF3F5F9 = Color(0xFFF3F5F9)

    /**
     * Kotlin runs init blocks and property initializers in source order, so this block runs after
     * GrayF3F5F9 is set and before GrayE7E7E7.
     */
    init {
        Color(0xFFF5F7FC)
    }

    val GrayE7E7E7 = Color(0xFFE7E7E7)
    val Slate9DA6BC = Color(0xFF9DA6BC)

    /**
     * These seven values are created in a row and never stored, so no other code can refer to
     * them.
     */
    init {
        Color(0xFF625B71)
        Color(0xFFCCC2DC)
        Color(0xFF6650A4)
        Color(0xFFD0BCFF)
        Color(0xFF7D5260)
        Color(0xFFEFB8C8)
        Color(0xFF070707)
    }

    val Charcoal2E323D = Color(0xFF2E323D)
    val RedFF4D4F = Color(0xFFFF4D4F)
    val Black = Color(0xFF000000)
    val GrayD6D8DB = Color(0xFFD6D8DB)
    val Sky81D7FF = Color(0xFF81D7FF)
    val GrayD8D8D8 = Color(0xFFD8D8D8)

    init {
        Color(0xFFEEEEEE)
    }

    val GrayE9EEF7 = Color(0xFFE9EEF7)
    val Cyan32D0FF = Color(0xFF32D0FF)
    val PinkF9DFDF = Color(0xFFF9DFDF)
    val BlueCDE6FF = Color(0xFFCDE6FF)
    val RedFF2628 = Color(0xFFFF2628)
    val RedD92022 = Color(0xFFD92022)
    val Blue2C68D1 = Color(0xFF2C68D1)
    val GrayE7E9EE = Color(0xFFE7E9EE)
    val GrayA2A7B2 = Color(0xFFA2A7B2)
    val GrayCECECE = Color(0xFFCECECE)
    val GrayE5E5E5 = Color(0xFFE5E5E5)
    val GrayF2F4F8 = Color(0xFFF2F4F8)
    val GrayE9EAEC = Color(0xFFE9EAEC)
    val Gray3C3C3C = Color(0xFF3C3C3C)
    val Cyan18C5FE = Color(0xFF18C5FE)
    val GrayD1D5DB = Color(0xFFD1D5DB)
    val GrayBFC3CA = Color(0xFFBFC3CA)
    val Gray252525 = Color(0xFF252525)

    init {
        Color(0xFF6E7789)
        Color(0xFFA2ABBD)
    }

    /**
     * Green00DB6B and Green01DB6B differ by one in red, which keeps them as two separate fields
     * rather than duplicates.
     */
    val Green00DB6B = Color(0xFF00DB6B)
    val Green01DB6B = Color(0xFF01DB6B)
    val RedFF7B7C = Color(0xFFFF7B7C)
    val RedFF2A2C = Color(0xFFFF2A2C)
    val AmberFDB000 = Color(0xFFFDB000)
    val Green00BC60 = Color(0xFF00BC60)
    val GreenD5FBE9 = Color(0xFFD5FBE9)
    val OrangeF49500 = Color(0xFFF49500)
    val YellowFFEFCE = Color(0xFFFFEFCE)
    val YellowFFD746 = Color(0xFFFFD746)

    init {
        Color(0xFFDFEFFF)
    }

    val Gray9198A8 = Color(0xFF9198A8)
    val Gray8D8D8D = Color(0xFF8D8D8D)

    init {
        Color(0xFFE6E9F0)
    }

    val GrayD5D9E2 = Color(0xFFD5D9E2)
    val OrangeFF8E00 = Color(0xFFFF8E00)
    val Green00CB60 = Color(0xFF00CB60)

    // Safety report levels: the SafetyLevel tag colours, and the note under a risk message.
    val RiskHigh = RedFF2628
    val RiskMedium = OrangeF49500
    val RiskNone = Green00BC60
    val RiskOther = Gray9198A8

    // The device card's state dot and offline text, and the error red of the SMS code field.
    val safeStart = Green00DB6B
    val safeEnd = Green01DB6B
    val dangerStart = RedFF7B7C
    val dangerEnd = RedFF2A2C
    val warning = AmberFDB000
    val offlineDot = Gray9198A8
    val offlineText = Gray9198A8
    val paletteColor06 = RedFF4D4F
}
