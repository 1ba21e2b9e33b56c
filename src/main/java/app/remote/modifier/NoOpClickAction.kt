/*
 * A named no-op action that click uses as its default onClick.
 */
package app.remote.modifier

internal data object NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}
