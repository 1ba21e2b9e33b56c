/*
 * Date callback that ignores its argument, for callers needing no action.
 */
package app.media.ui

import cn.i4.transfer.model.MediaDate

object NoOpDateCallback : (MediaDate) -> Unit {
    override fun invoke(it: MediaDate) = Unit
}
