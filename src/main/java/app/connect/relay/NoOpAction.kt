/*
 * A shared action that does nothing when invoked.
 */
package app.connect.relay

import kotlin.jvm.internal.Lambda

internal object NoOpAction : () -> Unit, Lambda<Unit>(0) {

    override fun invoke() {}
}
