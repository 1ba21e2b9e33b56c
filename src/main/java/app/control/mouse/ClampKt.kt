/*
 * Float clamping; both functions give the same result.
 */
package app.control.mouse

/** This value limited to min..max (min wins when the range is empty). */
fun Float.clampToRange(min: Float, max: Float): Float = maxOf(min, minOf(max, this))

/**
 * This name keeps it apart on the JVM from the extension, whose compiled signature is identical.
 */
@JvmName("clampValueToRange")
fun clampToRange(value: Float, min: Float, max: Float): Float = value.clampToRange(min, max)
