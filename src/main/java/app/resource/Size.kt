/*
 * Width and height; construction throws IllegalArgumentException when SizeValidation rejects
 * either.
 */
package app.resource

import sizing.SizeValidation

data class Size(val width: Int, val height: Int) {
    init {
        require(SizeValidation.isValidDimension(width))
        require(SizeValidation.isValidDimension(height))
    }
}
