/*
 * Shared no-op callback, RemarkEditor's default completion action.
 */
package app.remark

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
