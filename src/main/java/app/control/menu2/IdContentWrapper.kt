/*
 * Draws MenuIdContent.Content for the stored id, passing changed with bit 1 set through o000O0O0;
 * the items argument is unused.
 */
package app.control.menu2

import OooO0o.OooO00o_2
import Oooo00o.Oooo0_2

class IdContentWrapper(
    private val id: Int,
    private val changed: Int
) :  (Oooo0_2, Int) -> Unit {
    override fun invoke(
        data: Oooo0_2,
        items: Int
    ) {
        MenuIdContent.Content(
            id, data, OooO00o_2.o000O0O0(changed or 1)
        )
    }

}
