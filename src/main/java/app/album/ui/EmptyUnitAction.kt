/*
 * A do-nothing callback for places that require a () -> Unit action.
 */
package app.album.ui

object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
