/*
 * A named no-op action that clickDelay uses as its default onClick.
 */
package app.remote.modifier

internal data object DefaultClickAction : () -> Unit {
    override fun invoke() = Unit
}
