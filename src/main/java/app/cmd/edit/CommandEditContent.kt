package app.cmd.edit

import OooOo0.o000O00_2
import OooOo0.o00O0OOO_2
import OooOo0.o00OO0OO_2
import OooOo0.o00OOOO0_2
import Oooo00o.o0O00000_2
import OoooO0O.oOOoOOO0
import OoooOOo.g4
import OoooOOo.t3
import OooooOo.l5
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.o00O00_2
import androidx.compose.ui.platform.o00OO000
import androidx.compose.ui.platform.o0O000Oo_2
import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.remote.R
import kotlin.jvm.internal.Lambda
import o00000.OooO0OO_2
import ui.modifier.o0o0000
import app.ui.text.oOo0oooO
import app.config.OooO0O0_2
import o0O0oOOO.o000OO0O_2

/**
 * Composable body for the add or edit command dialog: a name field, a content field and a row
 * holding quit and confirm buttons. The arity 2 matches the (Composer, Int) signature of a
 * composable lambda.
 */
class CommandEditContent(
    val inputName: TextFieldValue,
    val cmdNameChange: (TextFieldValue) -> Unit,
    val dirty: Int,
    val inputContent: String,
    val cmdContentChange: (String) -> Unit,
    val onDismissRequest: () -> Unit,
    val addOrModifyCmd: () -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The low bits of changed carry stability flags; when they equal 2 and the composer is
        // skipping, nothing this body reads has changed, so the whole group is skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val colorsLocal = app.theme.OooOOO_2.OooO00o_5
            val background = o000OO0O_2.OooOo(
                modifier,
                (composer.consume(colorsLocal) as app.theme.OooOo00_2).OooO00o(),
                g4.OooO00o
            )
            val largeSpacing = 24f
            val columnModifier = OooO0o.OooO00o_2.o0000OO0(background, largeSpacing, 0.0f, 2)

            // Column holding both input fields and the button row
            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = OooOo0.o000OOo_2.OooO00o(
                OooOo0.Oooo0_2.OooO0OO,
                oOOoOOO0.OooO00o_2.OooOOO0,
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val densityLocal = o00O00_2.OooO0o0
            val density = composer.consume(densityLocal) as OooO0OO_2
            val layoutDirectionLocal = o00O00_2.OooOO0O_4
            val layoutDirection = composer.consume(layoutDirectionLocal) as o00000.OooOo_2
            val viewConfigurationLocal = o00O00_2.OooOOOo
            val viewConfiguration = composer.consume(viewConfigurationLocal) as o0O000Oo_2
            val nodeFactory = o00O0O.OooOO0O_2.OooO00o_2.OooO0O0_4
            val columnMaterializer = o0OoOo0.o00Oo0_2.OooO0O0(columnModifier)
            // Node creation requires an applier; without one the branch throws before any node is
            // started.
            if (composer.applier !is Applier<*>) {
                OooO0o.OooO00o_2.oo0o0Oo()
                throw NullPointerException()
            }
            // A reusable node is started, then a new node is created only while inserting, and the
            // existing node is reused on recomposition.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Reuse stays disabled while the column's measure policy, density, layout direction
            // and view configuration are written, so these setters run against this node.
            composer.disableReusing()
            val setMeasurePolicy = o00O0O.OooOO0O_2.OooO00o_2.OooO0o0
            // Each setter only updates the node when the value differs from the remembered one.
            l5.o000oOoO(composer, columnMeasurePolicy, setMeasurePolicy)
            val setDensity = o00O0O.OooOO0O_2.OooO00o_2.OooO0Oo
            l5.o000oOoO(composer, density, setDensity)
            val setLayoutDirection = o00O0O.OooOO0O_2.OooO00o_2.OooO0o_4
            l5.o000oOoO(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = o00O0O.OooOO0O_2.OooO00o_2.OooO0oO
            OooO0oO.oo0o0Oo_2.OooOOoo(
                0,
                columnMaterializer,
                OooO0oO.o0Oo0oo_2.OooO0o0(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )

            // Command name field
            val nameModifier = app.helper.OooO_2.OoooooO(
                o00OOOO0_2.OooO(
                    o00OOOO0_2.OooO0oo(OooO0o.OooO00o_2.o0000OOO(modifier, 0.0f, 28f, 0.0f, 0.0f, 13)),
                    46f
                )
            )
            // Both fields share a 16 sp font size.
            val nameFontSize = l5.OooOooO(16)
            val namePlaceholder = OooO0o.OooO00o_2.o000O00(R.string.control_cmd_name, composer)
            composer.startReplaceableGroup(1157296644)
            // The trimming handler is rebuilt only when cmdNameChange changes or no handler has
            // been remembered yet, so recompositions keep the same lambda instance.
            val nameChangeChanged = composer.changed(cmdNameChange)
            var nameChangeHandler = composer.rememberedValue()
            if (nameChangeChanged || nameChangeHandler === Composer.Empty) {
                nameChangeHandler = CommandNameChangeHandler(cmdNameChange)
                composer.updateRememberedValue(nameChangeHandler)
            }
            composer.endReplaceableGroup()
            // The low three bits of dirty carry the change state of inputName, the first
            // constructor parameter, and are passed on to the field.
            @Suppress("UNCHECKED_CAST")
            o00o0000.o0OoOo0_2.OooO0OO(
                inputName, nameChangeHandler as (TextFieldValue) -> Unit, nameModifier, null, null, null, 0L, null,
                namePlaceholder, null, null, nameFontSize, 0L, 0, 10, null, null, null, composer, dirty and 0xe,
                24624, 243448
            )

            // Command content field
            val contentModifier = o00OOOO0_2.OooO(
                o00OOOO0_2.OooO0oo(OooO0o.OooO00o_2.o0000OOO(modifier, 0.0f, 22f, 0.0f, 0.0f, 13)),
                190f
            )
            val contentFieldModifier = o00OOOO0_2.OooO0o0(modifier)
            val contentFontSize = l5.OooOooO(16)
            val contentAlignment = oOOoOOO0.OooO00o_2.OooO00o
            val smallSpacing = 10f
            val contentPadding = o00O0OOO_2(smallSpacing, smallSpacing, smallSpacing, smallSpacing)
            val contentPlaceholder = OooO0o.OooO00o_2.o000O00(R.string.control_cmd_content, composer)
            composer.startReplaceableGroup(1157296644)
            val contentChangeChanged = composer.changed(cmdContentChange)
            var contentChangeHandler = composer.rememberedValue()
            // Same caching rule as the name handler, keyed on cmdContentChange.
            if (contentChangeChanged || contentChangeHandler === Composer.Empty) {
                contentChangeHandler = CommandContentChangeHandler(cmdContentChange)
                composer.updateRememberedValue(contentChangeHandler)
            }
            composer.endReplaceableGroup()
            // Shifting dirty right by 3 moves the change bits of the next parameter into the low
            // position before they are masked, and the remaining constants are fixed flags for the
            // other arguments. The max line count lets the content field grow across as many lines
            // as needed inside its 190 height.
            @Suppress("UNCHECKED_CAST")
            o00o0000.o0OoOo0_2.OooO0Oo(
                inputContent, false, contentChangeHandler as (String) -> Unit, null, contentModifier,
                contentFieldModifier, contentAlignment, contentPadding, 0L, null, contentPlaceholder, null, null,
                contentFontSize, 0L, Int.MAX_VALUE, 0, null, null, null, false, composer,
                ((dirty shr 3) and 0xe) or 0xdb6030, 199680, 0, 2054920
            )

            // Row with the quit and confirm buttons
            val rowAlignment = oOOoOOO0.OooO00o_2.OooOOOO
            val rowModifier = o000O00_2(rowAlignment, o00OO000.OooO00o_5)
            composer.startReplaceableGroup(693286680)
            val rowMeasurePolicy = o00OO0OO_2.OooO00o(
                OooOo0.Oooo0_2.OooO00o,
                oOOoOOO0.OooO00o_2.OooOO0,
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(densityLocal) as OooO0OO_2
            val rowLayoutDirection = composer.consume(layoutDirectionLocal) as o00000.OooOo_2
            val rowViewConfiguration = composer.consume(viewConfigurationLocal) as o0O000Oo_2
            val rowMaterializer = o0OoOo0.o00Oo0_2.OooO0O0(rowModifier)
            if (composer.applier !is Applier<*>) {
                OooO0o.OooO00o_2.oo0o0Oo()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            l5.o000oOoO(composer, rowMeasurePolicy, setMeasurePolicy)
            l5.o000oOoO(composer, rowDensity, setDensity)
            l5.o000oOoO(composer, rowLayoutDirection, setLayoutDirection)
            l5.o000oOoO(composer, rowViewConfiguration, setViewConfiguration)
            // Unlike the column, the row re-enables reuse after its setters and before its content
            // is emitted.
            composer.enableReusing()
            OooO0oO.oo0o0Oo_2.OooOOoo(
                0,
                rowMaterializer,
                o0O00000_2<o00O0O.OooOO0O_2>(composer),
                composer,
                2058660585
            )

            val quitText = OooO0o.OooO00o_2.o000O00(R.string.public_quit, composer)
            // The quit label uses the theme color at 0.9 alpha, while confirm uses the primary
            // theme color.
            val quitColor = t3.OooO0O0((composer.consume(colorsLocal) as app.theme.OooOo00_2).OooO(), 0.9f)
            // The quit button gets an extra smallSpacing end padding (10) so it sits apart from
            // the confirm button; clicking it calls onDismissRequest directly.
            val quitModifier = o0o0000.OooO00o(
                o00OooO0.o00000_2.OooO0OO(
                    OooO0o.OooO00o_2.o000oOoO(
                        OooO0o.OooO00o_2.o0000OOO(
                            OooO0o.OooO00o_2.o0000OO0(modifier, 0.0f, largeSpacing, 1),
                            0.0f, 0.0f, smallSpacing, 0.0f, 11
                        ),
                        OooO0O0_2.OooO0Oo()
                    ),
                    onDismissRequest, false, 0L, false, 254
                )
            )
            val buttonVerticalPadding = 8f
            val buttonHorizontalPadding = 26f
            val quitButtonModifier = OooO0o.OooO00o_2.o0000O(quitModifier, buttonHorizontalPadding, buttonVerticalPadding)
            val quitTextAlign = o000000.OooOOO0_2(3)
            var confirmChanged = false
            oOo0oooO.OooO0OO(
                0, 0, 496, quitColor, 0L, composer, quitButtonModifier, null, null, quitTextAlign, null, quitText
            )

            val confirmText = OooO0o.OooO00o_2.o000O00(R.string.public_enter, composer)
            val confirmColor = (composer.consume(colorsLocal) as app.theme.OooOo00_2).OooO00o()
            val confirmModifier = OooO0o.OooO00o_2.o000oOoO(
                OooO0o.OooO00o_2.o0000OO0(modifier, 0.0f, largeSpacing, 1),
                OooO0O0_2.OooO0Oo()
            )
            // The confirm handler captures all six values, so it is rebuilt when any of them
            // changes; otherwise a stale name or content would be submitted.
            val keys = arrayOf<Any?>(inputName, inputContent, onDismissRequest, addOrModifyCmd, cmdNameChange, cmdContentChange)
            composer.startReplaceableGroup(-568225417)
            // The changed checks are ORed together without short-circuiting, so every key is
            // compared and recorded on each pass; skipping one would desynchronize the remembered
            // slots.
            for (index in 0 until 6) {
                confirmChanged = confirmChanged or composer.changed(keys[index])
            }
            var confirmHandler = composer.rememberedValue()
            if (confirmChanged || confirmHandler === Composer.Empty) {
                confirmHandler = CommandConfirmHandler(
                    inputName, inputContent, onDismissRequest, addOrModifyCmd, cmdNameChange, cmdContentChange
                )
                composer.updateRememberedValue(confirmHandler)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            oOo0oooO.OooO0OO(
                0, 0, 496, confirmColor, 0L, composer,
                OooO0o.OooO00o_2.o0000O(
                    o0o0000.OooO0o0(
                        o00OooO0.o00000_2.OooO0OO(confirmModifier, confirmHandler as () -> Unit, false, 0L, false, 254)
                    ),
                    buttonHorizontalPadding, buttonVerticalPadding
                ),
                null, null, o000000.OooOOO0_2(3), null, confirmText
            )
            // The first pair of end calls closes the row, and the rest close the column, in the
            // reverse order of their start calls.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
