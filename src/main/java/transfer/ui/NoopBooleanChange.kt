/*
 * Supplies a shared callback that accepts a Boolean and ignores it.
 */
package transfer.ui

object NoopBooleanChange : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
