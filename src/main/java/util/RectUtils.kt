/*
 * Computes the bounding box of a flat array of coordinate pairs.
 */
package util

import android.graphics.RectF

/** Smallest rectangle holding the given points (x0, y0, x1, y1, ...). */
fun pointsToRect(points: FloatArray): RectF {
    val r = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    // The loop starts at the first y, so a trailing x without its y is ignored.
    var i = 1
    while (i < points.size) {
        // Each coordinate is rounded to one decimal: 3.14 becomes 31.4, rounds to 31 and comes
        // back as 3.1.
        val x = Math.round(points[i - 1] * 10) / 10f
        val y = Math.round(points[i] * 10) / 10f
        r.left = if (x < r.left) x else r.left
        r.top = if (y < r.top) y else r.top
        r.right = if (x > r.right) x else r.right
        r.bottom = if (y > r.bottom) y else r.bottom
        i += 2
    }
    // With no points, sort swaps the infinities, giving left and top of minus infinity and right
    // and bottom of plus infinity.
    r.sort()
    return r
}
