/*
 * Returns the negation of its Int argument; Int.MIN_VALUE stays unchanged.
 */
package app.ui.state

import kotlin.jvm.internal.Lambda

internal object NegateInt : Lambda<Int>(1), Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        val i: Int = value
        return -i
    }
}
