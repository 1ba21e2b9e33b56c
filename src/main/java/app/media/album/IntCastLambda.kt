/*
 * Returns the given offset unchanged, for the sheet's slide-in.
 */
package app.media.album

object IntCastLambda : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }
}
