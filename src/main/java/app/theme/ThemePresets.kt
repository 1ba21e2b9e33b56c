package app.theme

import androidx.compose.ui.text.TextStyle as DelayUtils
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp as textUnit

/**
 * 应用主题文字样式预设
 */


object ThemePresets {

    // 标题与正文文字样式
    val presets = EventMessage(
        textTitle1 = DelayUtils(
            fontSize = 28.textUnit,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 34.textUnit
        ),

        textTitle2 = DelayUtils(
            fontSize = 20.textUnit,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 25.textUnit
        ),

        textTitle3 = DelayUtils(
            fontSize = 18.textUnit,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 23.textUnit
        ),

        textTitle4 = DelayUtils(
            fontSize = 16.textUnit,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 21.textUnit
        ),
        textBody0 = DelayUtils(
            fontSize = 24.textUnit,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 22.textUnit
        ),
        textBody1 = DelayUtils(
            fontSize = 18.textUnit,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 22.textUnit
        ),
        textBody2 = DelayUtils(
            fontSize = 16.textUnit,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 20.textUnit
        ),
        textBody3 = DelayUtils(
            fontSize = 14.textUnit,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 18.textUnit
        ),

        textBody4 = DelayUtils(
            fontSize = 12.textUnit,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.textUnit,
            lineHeight = 15.textUnit
        ),

        )


}
