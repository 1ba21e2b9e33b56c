/*
 * Shared no-op callback, used as TransferBottomNavigation's default back-key action.
 */
package app.transfer.widget

object DefaultBackKeyLambda : () -> Unit {
    override fun invoke() {}
}
