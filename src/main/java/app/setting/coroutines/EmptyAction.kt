/*
 * A shared () -> Unit that does nothing when invoked.
 */
package app.setting.coroutines

import kotlin.jvm.internal.Lambda

/**
 * 空操作 (EmptyAction)
 *
 * 无参数，不执行任何操作。
 */
object EmptyAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
