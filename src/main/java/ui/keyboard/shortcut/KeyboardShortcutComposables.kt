package ui.keyboard.shortcut

import OooOOo0.o0O00_2
import OooOo0.o00O0O00_2
import OooOo0.o00OO0OO_2
import OooOo0.o00OOOO0_2
import OooOo0o.o0O_2
import OooOo0o.oo0ooO_2
import OooOooo.oOO0O0
import Oooo00o.OooOOO_2
import Oooo00o.Oooo0_2
import Oooo0oo.o000_2
import OoooO0O.oO00o0
import OoooO0O.oOOoOOO0
import OoooOOo.t3
import OooooOo.l5
import androidx.compose.ui.platform.o00O00_2
import androidx.compose.ui.platform.o00OO000
import androidx.compose.ui.platform.o0O000Oo_2
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState
import o00000.OooO0OO_2
import o00000.OooOo_2
import o000000.OooOOO0_2
import o00O0O.OooOO0O_2
import app.theme.OooOo00_2
import app.ui.text.oOo0oooO
import app.config.OooO0O0_2
import o00o0O.o00OO0O0_2

fun QuickKeysSection(
    changed: Int,
    default: Int,
    parentComposer: Oooo0_2,
    quickStates: List<KeyboardShortcutState>,
    onBackClick: (() -> Unit)?,
    onKeyClick: ((KeyboardShortcutState) -> Unit)?,
) {
    // The key passed here must stay unique and stable, since the composer matches this group
    // across recompositions by it.
    val composer = parentComposer.OooOOOo(1218809287)
    // Bits of the default mask mark arguments the caller left out.
    val keyClick: ((KeyboardShortcutState) -> Unit)? = if (default and 2 != 0) QuickKeyClickNoOp else onKeyClick
    val backClick: (() -> Unit)? = if (default and 4 != 0) EmptyAction else onBackClick
    val isLand = composer.OooOo0o(LocalIsLandscape) as Boolean
    val modifierCompanion = oO00o0.OooO00o_2.OooO
    val rowModifier = o00OOOO0_2.OooO0oO(modifierCompanion, 1.0f)
    composer.OooO0o0(693286680)
    val measurePolicy = o00OO0OO_2.OooO00o(OooOo0.Oooo0_2.OooO00o, oOOoOOO0.OooO00o_2.OooOO0, composer)
    composer.OooO0o0(-1323940314)
    val density = composer.OooOo0o(o00O00_2.OooO0o0) as OooO0OO_2
    val layoutDirection = composer.OooOo0o(o00O00_2.OooOO0O_4) as OooOo_2
    val viewConfiguration = composer.OooOo0o(o00O00_2.OooOOOo) as o0O000Oo_2
    val nodeFactory = OooOO0O_2.OooO00o_2.OooO0O0_4
    val materializer = o0OoOo0.o00Oo0_2.OooO0O0(rowModifier)
    // Nodes may only be emitted into the expected applier type.
    if (composer.OooO00o !is OooOOO_2) {
        OooO0o.OooO00o_2.oo0o0Oo()
    }
    composer.OooOOo()
    // Creates the row node on first composition and reuses the existing one on recomposition.
    if (composer.Oooo0o0) {
        composer.OooOoO0(nodeFactory)
    } else {
        composer.OooOoOO()
    }
    composer.OooOo = false
    // Measure policy, density and layout direction must be set on the node before its content is
    // composed.
    l5.o000oOoO(composer, measurePolicy, OooOO0O_2.OooO00o_2.OooO0o0)
    l5.o000oOoO(composer, density, OooOO0O_2.OooO00o_2.OooO0Oo)
    l5.o000oOoO(composer, layoutDirection, OooOO0O_2.OooO00o_2.OooO0o_4)
    materializer.Oooo0oo(
        OooO0oO.o0Oo0oo_2.OooO0o(composer, viewConfiguration, OooOO0O_2.OooO00o_2.OooO0oO, composer),
        composer,
        0
    )
    composer.OooO0o0(2058660585)
    // Four columns in landscape, eight otherwise.
    val gridCells = o0O_2.OooO00o_2(if (isLand) 4 else 8)
    // The weight is a constant 1.0f, so this check never throws.
    if (!(1.0f > 0.0)) {
        val message = OooO0oO.o0Oo0oo_2.OooO0oo("invalid weight ", 1.0f, "; must be greater than zero")
        throw IllegalArgumentException(message)
    }
    // The grid takes the remaining row width, leaving the back button its own size at the end of
    // the row.
    val weightModifier = o00O0O00_2(1.0f, true, o00OO000.OooO00o_5)
    modifierCompanion.Oooo00o(weightModifier)
    oo0ooO_2.OooO00o(
        gridCells,
        OooO0o.OooO00o_2.o000OO(weightModifier, 2.5f),
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        QuickKeyGridContent(quickStates, keyClick),
        composer,
        100663296,
        252
    )
    // Offsets the back button by 5 at top and end so it does not touch the grid.
    val spacing = 5f
    val backModifier = OooO0o.OooO00o_2.o0000OOO(
        OooO0o.OooO00o_2.o0000OO0(modifierCompanion, 0.0f, spacing, 1),
        0.0f,
        0.0f,
        spacing,
        0.0f,
        11
    )
    val color = (composer.OooOo0o(app.theme.OooOOO_2.OooO00o_5) as OooOo00_2).OooO00o()
    oOO0O0.OooO00o(
        backModifier,
        OooO0O0_2.OooO0Oo(),
        color,
        2f,
        o000_2.OooO0O0(composer, -1503163488, BackButtonContent(isLand, backClick, changed)),
        composer,
        1769478,
        24
    )
    // When a restart scope exists, it re-runs the section with the resolved click handlers, so
    // later defaults never reapply.
    val scope = o000Oo0o.o0ooOOo_2.OooO00o(composer, false, true, false, false)
    if (scope != null) {
        scope.OooO0Oo = QuickKeysSectionRestart(changed, default, quickStates, backClick, keyClick)
    }
}

fun KeyboardShortcutItem(
    modifier: oO00o0,
    keyboardShortcutState: KeyboardShortcutState,
    onKeyClick: ((KeyboardShortcutState) -> Unit)?,
    parentComposer: Oooo0_2,
    changed: Int,
    default: Int,
) {
    val composer = parentComposer.OooOOOo(-1549598007)
    // Bit 4 of the default mask marks the click handler as left out, in which case the no-op
    // handler is used.
    val keyClick: ((KeyboardShortcutState) -> Unit)? = if (default and 4 != 0) ShortcutStateNoOp else onKeyClick
    if (keyboardShortcutState.keyRes != null) {
        // Keys with an image resource are drawn as an image.
        composer.OooO0o0(-654557230)
        o0O00_2.OooO00o(
            o00OO0O0_2.OooO00o(keyboardShortcutState.keyRes!!, composer),
            null,
            o00OOOO0_2.OooOOOo(
                o00OooO0.o00000_2.OooO0OO(
                    modifier,
                    { keyClick!!(keyboardShortcutState) },
                    false,
                    0L,
                    false,
                    254
                ),
                null,
                3
            ),
            null,
            null,
            0.0f,
            null,
            composer,
            56,
            120
        )
        composer.OoooOO0(false)
    } else {
        // Other keys show their name as centred text.
        composer.OooO0o0(-654556872)
        val clickModifier = o00OooO0.o00000_2.OooO0OO(
            modifier,
            { keyClick!!(keyboardShortcutState) },
            false,
            0L,
            false,
            254
        )
        composer.OooO0o0(733328855)
        val measurePolicy = OooOo0.oo000o_2.OooO0OO(oOOoOOO0.OooO00o_2.OooO00o, false, composer)
        composer.OooO0o0(-1323940314)
        val density = composer.OooOo0o(o00O00_2.OooO0o0) as OooO0OO_2
        val layoutDirection = composer.OooOo0o(o00O00_2.OooOO0O_4) as OooOo_2
        val viewConfiguration = composer.OooOo0o(o00O00_2.OooOOOo) as o0O000Oo_2
        val nodeFactory = OooOO0O_2.OooO00o_2.OooO0O0_4
        val materializer = o0OoOo0.o00Oo0_2.OooO0O0(clickModifier)
        if (composer.OooO00o !is OooOOO_2) {
            OooO0o.OooO00o_2.oo0o0Oo()
        }
        composer.OooOOo()
        if (composer.Oooo0o0) {
            composer.OooOoO0(nodeFactory)
        } else {
            composer.OooOoOO()
        }
        composer.OooOo = false
        l5.o000oOoO(composer, measurePolicy, OooOO0O_2.OooO00o_2.OooO0o0)
        l5.o000oOoO(composer, density, OooOO0O_2.OooO00o_2.OooO0Oo)
        l5.o000oOoO(composer, layoutDirection, OooOO0O_2.OooO00o_2.OooO0o_4)
        materializer.Oooo0oo(
            OooO0oO.o0Oo0oo_2.OooO0o(composer, viewConfiguration, OooOO0O_2.OooO00o_2.OooO0oO, composer),
            composer,
            0
        )
        composer.OooO0o0(2058660585)
        val text = OooO0o.OooO00o_2.o000O00(keyboardShortcutState.keyName, composer)
        val color = t3.OooO0O0((composer.OooOo0o(app.theme.OooOOO_2.OooO00o_5) as OooOo00_2).OooO(), 0.9f)
        val centerAlignment = oOOoOOO0.OooO00o_2.OooO0o0
        oOo0oooO.OooO0o0(
            0,
            0,
            4,
            color,
            composer,
            OooOo0.o00Ooo_2(centerAlignment, o00OO000.OooO00o_5),
            OooOOO0_2(3),
            text
        )
        // Closes the box groups opened above; the open and close calls must stay paired.
        OooO0oO.oo0o0Oo_2.OooOo0O(composer, false, true, false, false)
        composer.OoooOO0(false)
    }
    val scope = composer.OoooOOo()
    if (scope != null) {
        // Re-runs this item when the composer recomposes it.
        scope.OooO0Oo = { restartComposer: Oooo0_2, _: Int ->
            KeyboardShortcutItem(
                modifier,
                keyboardShortcutState,
                keyClick,
                restartComposer,
                OooO0o.OooO00o_2.o000O0O0(changed or 1),
                default
            )
        }
    }
}
