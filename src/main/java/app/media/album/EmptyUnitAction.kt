/*
 * A shared no-op, used as the default select-all callback.
 */
package app.media.album

object EmptyUnitAction : (()->Unit) {
    override fun invoke() {

    }
}
