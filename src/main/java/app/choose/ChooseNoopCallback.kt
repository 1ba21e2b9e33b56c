/*
 * Photo-selection callback that ignores the chosen item and does nothing.
 */
package app.choose

import cn.i4.photochoose.data.MediaChoose

internal object ChooseNoopCallback : (MediaChoose) -> Unit {
    override fun invoke(choose: MediaChoose) = Unit
}
