/*
 * Renders one ControlMenuItem inside the layout scope it is given: a clickable column with the
 * item's icon and title and, for enabled items, a NEW text badge. The scope is reset first and two
 * references are taken from it; iconRef feeds both ConstrainEdges on the column and
 * BadgeConstraints on the badge. A click anywhere on the column reaches onItemClick through
 * ItemClickAction. At the end the scope's OooO0O0 value is compared with the one read on entry,
 * and onHelpersChanged runs if they differ.
 */
package app.control.menu2

import OooO0o.OooO00o_2
import OooOOo0.o0O00_2
import OooOo0.o00OOOO0_2
import Oooo00o.Oooo0_2
import OoooO0O.oO00o0
import OoooO0O.oOOoOOO0
import OooooOo.l5
import androidx.compose.ui.platform.o00O00_2
import androidx.compose.ui.platform.o0O000Oo_2
import app.control.menu3.ControlMenuItem
import o00000.OooO0OO_2
import o00000Oo.o0OoOo0_2
import app.ui.text.oOo0oooO
import app.config.OooO0O0_2
import o00o0O.o00OO0O0_2
import o0O0oOOO.o000OO0O_2

class ItemBodyContent(
    private val scope: o0OoOo0_2,
    private val onHelpersChanged: () -> Unit,
    private val composer: Oooo0_2,
    private val data: ControlMenuItem,
    private val onItemClick: (ControlMenuItem) -> Unit
) : (Oooo0_2, Int) -> Unit {
    private val changed: Int = 6

    override fun invoke(
        composer: Oooo0_2,
        changedFlags: Int
    ) {
        // Evaluated left to right as (changedFlags and 0xb) xor 2: changedFlags 2 gives 0, so the
        // body is skipped via OooOo when OooOOoo() is true; changedFlags 3 gives 1 and everything
        // is drawn again.
        if ((changedFlags and 0xb xor 2) == 0 && composer.OooOOoo()) {
            composer.OooOo()
        } else {
            // Read before the reset so the check at the end can see a change made during this
            // pass.
            val previousHelpersHashCode = scope.OooO0O0
            scope.OooO0o0()
            val refs = scope.OooO0Oo()
            val iconRef = refs.OooO00o()
            val badgeRef = refs.OooO0O0()
            val modifier = oO00o0.OooO00o_2.OooO
            // Built inside out: o0000OOO gets the base modifier with 18 and 13, o0OoOo0_2.OooO0O0
            // pairs that with iconRef and ConstrainEdges, and ItemClickAction makes the whole
            // column clickable.
            val columnModifier = o00OooO0.o00000_2.OooO0OO(
                o00OOOO0_2.OooOOOo(
                    o0OoOo0_2.OooO0O0(
                        OooO00o_2.o0000OOO(modifier, 0.0f, 18, 0.0f, 0.0f, 13),
                        iconRef,
                        ConstrainEdges
                    ),
                    null,
                    3
                ),
                ItemClickAction(onItemClick, data),
                false,
                0L,
                false,
                252
            )
            val horizontalAlignment = oOOoOOO0.OooO00o_2.OooOOO
            // Column layout holding the icon and the title
            composer.OooO0o0(-483455358)
            val measurePolicy =
                OooOo0.o000OOo_2.OooO00o(OooOo0.Oooo0_2.OooO0OO, horizontalAlignment, composer)
            composer.OooO0o0(-1323940314)
            val density = composer.OooOo0o(o00O00_2.OooO0o0) as OooO0OO_2
            val layoutDirection = composer.OooOo0o(o00O00_2.OooOO0O_4) as o00000.OooOo_2
            val viewConfiguration = composer.OooOo0o(o00O00_2.OooOOOo) as o0O000Oo_2
            val nodeFactory = o00O0O.OooOO0O_2.OooO00o_2.OooO0O0_4
            val materializer = o0OoOo0.o00Oo0_2.OooO0O0(columnModifier)
            // A node is emitted only when the current applier is an OooOOO_2; any other applier
            // leads to oo0o0Oo and a NullPointerException.
            if (composer.OooOo0() !is Oooo00o.OooOOO_2<*>) {
                OooO00o_2.oo0o0Oo()
                throw NullPointerException()
            }
            composer.OooOOo()
            // When OooOOO0() is true a new node is created from nodeFactory; otherwise OooOoOO is
            // called instead.
            if (composer.OooOOO0()) {
                composer.OooOoO0(nodeFactory)
            } else {
                composer.OooOoOO()
            }
            composer.OooOo00()
            // Measure policy, density and layout direction are written in this order, each with
            // its own key from OooOO0O_2.OooO00o_2.
            l5.o000oOoO(composer, measurePolicy, o00O0O.OooOO0O_2.OooO00o_2.OooO0o0)
            l5.o000oOoO(composer, density, o00O0O.OooOO0O_2.OooO00o_2.OooO0Oo)
            l5.o000oOoO(composer, layoutDirection, o00O0O.OooOO0O_2.OooO00o_2.OooO0o_4)
            OooO0oO.oo0o0Oo_2.OooOOoo(
                0,
                materializer,
                OooO0oO.o0Oo0oo_2.OooO0o0(
                    composer,
                    viewConfiguration,
                    o00O0O.OooOO0O_2.OooO00o_2.OooO0oO,
                    composer
                ),
                composer,
                2058660585
            )
            o0O00_2.OooO00o(
                o00OO0O0_2.OooO00o(data.iconRes, composer), null,
                o00OOOO0_2.OooOO0O(modifier, 68), null, null,
                0.0f, null, composer, 440, 120
            )
            val title = OooO00o_2.o000O00(data.titleRes, composer)
            composer.OooO0o0(1614332199)
            // The theme read for hidden items sits inside the group opened just above, which
            // closes at Oooo000 on both paths.
            val titleColor: Long = if (data.visible) {
                app.color.OooOO0O_2.OooOOoo
            } else {
                (composer.OooOo0o(app.theme.OooOOO_2.OooO00o_5) as app.theme.OooOo00_2).OooO00o()
            }
            composer.Oooo000()
            oOo0oooO.OooO0o(
                0, 48, 116, titleColor, composer,
                OooO00o_2.o0000OOO(modifier, 0.0f, 12, 0.0f, 0.0f, 13),
                null, null, null, title
            )
            // Closes the column, so the badge below is not part of it.
            OooO0oO.o0Oo0oo_2.OooOo0(composer)
            // "NEW" badge placed relative to the icon
            this.composer.OooO0o0(-263750368)
            if (data.enabled) {
                val badgeColor =
                    (composer.OooOo0o(app.theme.OooOOO_2.OooO00o_5) as app.theme.OooOo00_2).OooO00o()
                composer.OooO0o0(1157296644)
                // Rebuilt only when iconRef differs from the stored one or nothing is stored yet,
                // then saved with OooOoo0; a later pass with the same iconRef reuses the saved
                // BadgeConstraints.
                val iconRefChanged = composer.Oooo00o(iconRef)
                var badgeConstraints = composer.OooO0o()
                if (iconRefChanged || badgeConstraints === Oooo0_2.OooO00o_2.OooO00o) {
                    badgeConstraints = BadgeConstraints(iconRef)
                    composer.OooOoo0(badgeConstraints)
                }
                composer.Oooo000()
                @Suppress("UNCHECKED_CAST")
                oOo0oooO.OooO0o(
                    0, 6, 116, badgeColor, composer,
                    OooO00o_2.o0000O(
                        o000OO0O_2.OooOo(
                            o0OoOo0_2.OooO0O0(
                                modifier,
                                badgeRef,
                                badgeConstraints as (o00000Oo.OooOOO0_2) -> Unit
                            ),
                            app.color.OooOO0O_2.OooOo0O,
                            OooO0O0_2.OooO0OO()
                        ),
                        5,
                        2
                    ),
                    null, null, null, "NEW"
                )
            }
            this.composer.Oooo000()
            // Compares against the value read on entry, before the reset.
            if (scope.OooO0O0 != previousHelpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }

}
