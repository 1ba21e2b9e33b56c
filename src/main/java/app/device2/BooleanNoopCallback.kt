/*
 * Callback that accepts a Boolean and does nothing with it.
 */
package app.device2

object BooleanNoopCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
