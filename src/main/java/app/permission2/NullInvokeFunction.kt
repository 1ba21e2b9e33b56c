/*
 * Supplies one shared function of one argument that ignores its argument and always returns null.
 */
package app.permission2

import kotlin.jvm.internal.Lambda

class NullInvokeFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullInvokeFunction()
    }
}
