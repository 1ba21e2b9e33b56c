/*
 * A shared no-op, used as the default dropdown-toggle callback.
 */
package app.media.album

object EmptyDismissAction : (()->Unit) {
    override fun invoke() {

    }
}
