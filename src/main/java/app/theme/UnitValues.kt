/*
 * Holds the app's seventeen colour units as snapshot-backed mutable properties seeded from
 * Defaults, and exposes many alias getters that read through to those units. The aliases store
 * nothing and are recomputed on each read, so assigning one unit changes every alias mapped to it.
 * Default indices are shifted: for example, unit5 takes defaultValue6 (white) and unit17 takes
 * defaultValue5.
 */
package app.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The app's colours (provided as LocalAppColors). Parameters are not in unit order: unit12
 * precedes unit11, and unit17 precedes unit15 and unit16. Positional calls must follow this list,
 * so named arguments are the safer way to override a value.
 */
class UnitValues(
    unit1Value: Color = Defaults.defaultValue1,
    unit2Value: Color = Defaults.defaultValue2,
    unit3Value: Color = Defaults.defaultValue3,
    unit4Value: Color = Defaults.defaultValue4,
    unit5Value: Color = Defaults.defaultValue6,
    unit6Value: Color = Defaults.defaultValue7,
    unit7Value: Color = Defaults.defaultValue8,
    unit8Value: Color = Defaults.defaultValue9,
    unit9Value: Color = Defaults.defaultValue10,
    unit10Value: Color = Defaults.defaultValue11,
    unit12Value: Color = Defaults.defaultValue13,
    unit11Value: Color = Defaults.defaultValue12,
    unit13Value: Color = Defaults.defaultValue14,
    unit14Value: Color = Defaults.defaultValue15,
    unit17Value: Color = Defaults.defaultValue5,
    unit15Value: Color = Defaults.defaultValue16,
    unit16Value: Color = Defaults.defaultValue17
) {
    /** Each unit is held in its own snapshot state, so readers recompose when it changes. */
    @get:JvmName("unit1Color") @set:JvmName("setUnit1Color")
    var unit1 by mutableStateOf(unit1Value)
    /**
     * JVM names are set because getUnit2() below and the Unit2 property would otherwise compile to
     * the same getUnit2 accessor as this property; unit1, unit3 and unit5 are renamed for the same
     * reason.
     */
    @get:JvmName("unit2Color") @set:JvmName("setUnit2Color")
    var unit2 by mutableStateOf(unit2Value)
    @get:JvmName("unit3Color") @set:JvmName("setUnit3Color")
    var unit3 by mutableStateOf(unit3Value)
    /**
     * unit4 keeps its generated accessor names, since no getUnit4 function or Unit4 property is
     * declared to clash with them.
     */
    var unit4 by mutableStateOf(unit4Value)
    @get:JvmName("unit5Color") @set:JvmName("setUnit5Color")
    var unit5 by mutableStateOf(unit5Value)
    var unit6 by mutableStateOf(unit6Value)
    var unit7 by mutableStateOf(unit7Value)
    var unit8 by mutableStateOf(unit8Value)
    var unit9 by mutableStateOf(unit9Value)
    var unit10 by mutableStateOf(unit10Value)
    var unit11 by mutableStateOf(unit11Value)
    var unit12 by mutableStateOf(unit12Value)
    var unit13 by mutableStateOf(unit13Value)
    var unit14 by mutableStateOf(unit14Value)
    var unit15 by mutableStateOf(unit15Value)
    var unit16 by mutableStateOf(unit16Value)
    /**
     * unit17 is seeded from defaultValue5 and is read mainly through Unit17.
     */
    var unit17 by mutableStateOf(unit17Value)

    // The names callers read the units under.
    fun getUnit1() = unit1
    fun getUnit2() = unit2
    fun getUnit3() = unit3
    fun getUnit5() = unit5
    /**
     * Capitalised properties would compile to getUnit2, getUnit5, getUnit6 and getUnit17, clashing
     * with the lowercase properties' getters, so each takes its own JVM name.
     */
    @get:JvmName("namedUnit2") val Unit2 get() = unit2
    @get:JvmName("namedUnit5") val Unit5 get() = unit5
    @get:JvmName("namedUnit6") val Unit6 get() = unit6
    @get:JvmName("namedUnit17") val Unit17 get() = unit17

    /**
     * Every alias in this group reads unit1, so setting unit1 recolours all of them together.
     */
    val primary get() = unit1
    val primaryColor get() = unit1
    val accent get() = unit1
    val accentColor get() = unit1
    val actionColor get() = unit1
    val actionText get() = unit1
    val dialogAction get() = unit1
    val confirmText get() = unit1
    val cursorColor get() = unit1
    val textBlue get() = unit1
    val textHighlight get() = unit1
    val textAccent get() = unit1
    val indicator get() = unit1
    val progress get() = unit1
    val itemSelected get() = unit1
    val buttonBackground get() = unit1

    val textPrimary get() = unit2
    val textColor get() = unit2
    val text get() = unit2
    val primaryText get() = unit2
    val titleColor get() = unit2
    val titleText get() = unit2
    val labelColor get() = unit2
    /**
     * This defaultState is a text-colour alias of unit2, unrelated to SharedState.defaultState.
     */
    val defaultState get() = unit2

    val textSecondary get() = unit3
    val secondaryText get() = unit3
    val secondary get() = unit3
    val subText get() = unit3
    val hintText get() = unit3

    /**
     * unit5 defaults to plain white, which is why white, background and onPrimary share it;
     * overriding unit5 makes the property named white return the new colour.
     */
    val background get() = unit5
    val backgroundColor get() = unit5
    val white get() = unit5
    val surface get() = unit5
    val surfaceColor get() = unit5
    val itemBackground get() = unit5
    val cardBackground get() = unit5
    val card get() = unit5
    val contentBackground get() = unit5
    val topBarBackground get() = unit5
    val headerBackground get() = unit5
    val listBackground get() = unit5
    val onPrimary get() = unit5
    val buttonText get() = unit5
    val buttonTextColor get() = unit5

    /**
     * pageBackground reads unit6 (defaultValue7), not unit5, so it can differ from background.
     */
    val pageBackground get() = unit6

    val divider get() = unit10
    val dividerColor get() = unit10
    val line get() = unit10
    val borderColor get() = unit10
    val progressTrack get() = unit10

    /**
     * unit11 defaults to defaultValue12 (ColorPalette.Black), while unit12 takes defaultValue13.
     */
    val black get() = unit11

    val warning get() = unit13
    val error get() = unit13
    val textError get() = unit13

    /**
     * These repeat targets of earlier groups; for example, normalText and textPrimary both read
     * unit2.
     */
    val normalText get() = unit2
    val linkText get() = unit1
    val accentBackground get() = unit9
    val textRed get() = unit13
}
