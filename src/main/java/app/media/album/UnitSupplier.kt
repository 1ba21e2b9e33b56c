/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.media.album

object UnitSupplier : () -> Unit {
    override fun invoke() {
    }
}
