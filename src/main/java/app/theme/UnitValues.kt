package app.theme

import app.graphics.AlphaKt
import app.runtime.VectorConverter
import app.compose.ComposeHelper
import app.core.ComposeNodeHelper

/**
 * Parameters are not in unit order: unit12 precedes unit11, and unit17 precedes unit15 and unit16.
 * Positional calls must follow this list, so named arguments are the safer way to override a
 * value.
 */
class UnitValues(
    unit1Value: Long = Defaults.defaultValue1,
    unit2Value: Long = Defaults.defaultValue2,
    unit3Value: Long = Defaults.defaultValue3,
    unit4Value: Long = Defaults.defaultValue4,
    unit5Value: Long = Defaults.defaultValue6,
    unit6Value: Long = Defaults.defaultValue7,
    unit7Value: Long = Defaults.defaultValue8,
    unit8Value: Long = Defaults.defaultValue9,
    unit9Value: Long = Defaults.defaultValue10,
    unit10Value: Long = Defaults.defaultValue11,
    unit12Value: Long = Defaults.defaultValue13,
    unit11Value: Long = Defaults.defaultValue12,
    unit13Value: Long = Defaults.defaultValue14,
    unit14Value: Long = Defaults.defaultValue15,
    unit17Value: Long = Defaults.defaultValue5,
    unit15Value: Long = Defaults.defaultValue16,
    unit16Value: Long = Defaults.defaultValue17
) {
    private val converter = VectorConverter.instance

    /**
     * unit1 alone is wrapped in AlphaKt and stored through mutableValueOf; every other unit passes
     * the raw Long to mutableLongOf.
     */
    val unit1 = ComposeHelper.mutableValueOf(AlphaKt (unit1Value), converter)
    val unit2 = ComposeNodeHelper.mutableLongOf(unit2Value, converter)
    val unit3 = ComposeNodeHelper.mutableLongOf(unit3Value, converter)
    val unit4 = ComposeNodeHelper.mutableLongOf(unit4Value, converter)
    val unit5 = ComposeNodeHelper.mutableLongOf(unit5Value, converter)
    val unit6 = ComposeNodeHelper.mutableLongOf(unit6Value, converter)
    val unit7 = ComposeNodeHelper.mutableLongOf(unit7Value, converter)
    val unit8 = ComposeNodeHelper.mutableLongOf(unit8Value, converter)
    val unit9 = ComposeNodeHelper.mutableLongOf(unit9Value, converter)
    val unit10 = ComposeNodeHelper.mutableLongOf(unit10Value, converter)
    val unit11 = ComposeNodeHelper.mutableLongOf(unit11Value, converter)
    val unit12 = ComposeNodeHelper.mutableLongOf(unit12Value, converter)
    val unit13 = ComposeNodeHelper.mutableLongOf(unit13Value, converter)
    val unit14 = ComposeNodeHelper.mutableLongOf(unit14Value, converter)
    val unit15 = ComposeNodeHelper.mutableLongOf(unit15Value, converter)
    val unit16 = ComposeNodeHelper.mutableLongOf(unit16Value, converter)
    val unit17 = ComposeNodeHelper.mutableLongOf(unit17Value, converter)

    /**
     * Each getter casts the stored value to AlphaKt and unwraps it, so a state holding any other
     * type throws ClassCastException on read.
     */
    fun getUnit1(): Long = (unit1.getValue() as AlphaKt).value

    fun getUnit2(): Long = (unit2.getValue() as AlphaKt).value

    fun getUnit3(): Long = (unit3.getValue() as AlphaKt).value

    fun getUnit4(): Long = (unit4.getValue() as AlphaKt).value

    fun getUnit5(): Long = (unit5.getValue() as AlphaKt).value

    fun getUnit6(): Long = (unit6.getValue() as AlphaKt).value

    fun getUnit7(): Long = (unit7.getValue() as AlphaKt).value

    fun getUnit10(): Long = (unit10.getValue() as AlphaKt).value

    fun getUnit11(): Long = (unit11.getValue() as AlphaKt).value

    fun getUnit12(): Long = (unit12.getValue() as AlphaKt).value

    fun getUnit13(): Long = (unit13.getValue() as AlphaKt).value

    fun getUnit14(): Long = (unit14.getValue() as AlphaKt).value

    fun getUnit17(): Long = (unit17.getValue() as AlphaKt).value
}
