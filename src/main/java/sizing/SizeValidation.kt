/*
 * Checks whether a width or height is usable for a Glide load; e.g. 0 fails and 100 passes.
 */
package sizing

import com.bumptech.glide.request.target.Target

/** Glide's rule for a target dimension: positive, or Target.SIZE_ORIGINAL. */
object SizeValidation {
    fun isValidDimension(dimension: Int): Boolean = dimension > 0 || dimension == Target.SIZE_ORIGINAL
}
