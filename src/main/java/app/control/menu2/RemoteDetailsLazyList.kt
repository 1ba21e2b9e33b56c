/*
 * Fills a lazy list for the remote details: one header built from ControlMenuItemContent for the
 * menu controller, followed by one RemoteDetailItem row per entry of remoteDetails. The same array
 * is passed to each row both as its label source and as the list whose lastIndex marks the final
 * row.
 */
package app.control.menu2

import app.control.menu3.MenuController
import cn.i4.frame.data.model.RemoteDetailsData
import OooOo0O.o0O0O0O_2
import Oooo0oo.o000_2
import Oooo00o.o0O00OOO_2

class RemoteDetailsLazyList(
    private val dirty: Int,
    private val remoteDetailsState: o0O00OOO_2<RemoteDetailsData>,
    private val menuController: MenuController,
    private val isPortrait: Boolean,
	private val remoteDetails:  Array<String>,
) :  (o0O0O0O_2) -> Unit {
	override fun invoke(
        data: o0O0O0O_2
    ) {
        // Header item
        data.OooO0O0(
            null, null, o000_2.OooO0OO(
                ControlMenuItemContent(
                    menuController,
                ), -1621417671, true
            )
        )
        val details = remoteDetails
        val state = remoteDetailsState
        val portrait = isPortrait
        val dirtyFlags = dirty
        val controller = menuController
        // The row count is details.size, so every index given to a row is a valid position in the
        // array it reads its label from.
        data.OooO00o(
            details.size, null, ItemLookupLambda(details),
            o000_2.OooO0OO(
                RemoteDetailItem(
                    details,
                    state, details, portrait, dirtyFlags, controller
                ), 1600639390, true
            )
        )
    }

}
