/*
 * A fun interface, so a lambda can stand for its one method.
 */
package app.remote.modifier

/** What a DisposeHandle runs when its effect is disposed. */
fun interface DisposeCallback {
    fun onDispose()
}
