/*
 * Passes each content string unchanged to the wrapped cmdContentChange callback.
 */
package app.cmd.edit

internal class ContentChangeForwarder(val cmdContentChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        cmdContentChange(it)
    }

}
