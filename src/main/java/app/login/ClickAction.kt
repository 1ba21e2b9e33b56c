/*
 * Wraps a no-argument callback as a Lambda, so each invoke forwards to it.
 */
package app.login

import kotlin.jvm.internal.Lambda

class ClickAction(@JvmField val onClick: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Delegates straight to onClick.
     */
    override fun invoke() { onClick.invoke() }
}
