/*
 * Defines the preset on-screen controls as two lists of CustomShortcutKeysTable entries: single
 * keys and mouse buttons in one list, and multi-key system combinations in the other. Each list is
 * built by a private function object and wrapped in a Kotlin Lazy, so no entry and no label exists
 * until a caller first reads .value. Entries come in three kinds. Most send key codes taken from
 * KeyCodes.pcValue. Some carry a named action string instead of key codes. A few set a content
 * type that changes how the entry is shown: an image, two characters, or an empty slot. Labels are
 * resolved through StringResolver during that first read and then kept in the list.
 */
package app.shortcut

import app.keyboard.keymap.KeyCodes
import app.model.ContentType
import app.util.StringResolver
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.remote.R

/**
 * Holds no state of its own beyond the two Lazy properties. Callers must go through .value to get
 * a list, and each property builds its list independently of the other.
 */
object ShortcutKeyPresets {

    /**
     * Passing the function object straight to lazy() works because SystemShortcuts implements ()
     * -> ArrayList. With the default synchronized mode, invoke runs at most once even under
     * concurrent first reads. Every later .value returns that same ArrayList instance, so an add
     * or remove made through one reference is seen by every other reader.
     */
    val systemShortcuts = lazy(SystemShortcuts)
    /**
     * Reading keyboardShortcuts.value never builds the system list, and the reverse also holds.
     * The first read pays for every StringResolver lookup in KeyboardShortcuts at once.
     */
    val keyboardShortcuts = lazy(KeyboardShortcuts)

    /**
     * Private and stateless. It implements the function type only so it can act as the lazy
     * initializer, and nothing outside this object can call it directly.
     */
    private object KeyboardShortcuts : () -> ArrayList<CustomShortcutKeysTable> {
        // Builds a brand-new list on each call. Because lazy calls it only once, the labels it
        // resolves are fixed at that moment, and a later change in what StringResolver would
        // return is not picked up by this list.
        override fun invoke(): ArrayList<CustomShortcutKeysTable> {
            // apply returns the receiver list itself after all the adds. Insertion order is
            // therefore index order: the first add below is index 0, and inserting or removing any
            // entry shifts the index of every entry after it.
            return arrayListOf<CustomShortcutKeysTable>().apply {
                // The modifier entries each send exactly one key code. Only the left-hand variants
                // (keyCtrlLeft, keyShiftLeft, keyAltLeft) appear anywhere in this file. The same
                // codes are reused as the first element of most combinations in SystemShortcuts.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_ctrl, null),
                        functionKeys = arrayListOf(KeyCodes.keyCtrlLeft.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_shift, null),
                        functionKeys = arrayListOf(KeyCodes.keyShiftLeft.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_alt, null),
                        functionKeys = arrayListOf(KeyCodes.keyAltLeft.pcValue)
                    )
                )
                // Passes no functionKeys, so the constructor default applies. Pressing this entry
                // is described only by the plain string "CapsLock", and the compiler checks
                // neither its spelling nor its case.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_caps, null),
                        action = "CapsLock"
                    )
                )
                // Sets type to the image code and supplies a drawableId, while still giving a
                // functionName and a key code. An image entry therefore keeps both a text label
                // and a key to send. The same keyMetaLeft code also leads three combinations in
                // SystemShortcuts.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_win, null),
                    drawableId = R.drawable.control_svg_window,
                    type = ContentType.image.code,
                    functionKeys = arrayListOf(KeyCodes.keyMetaLeft.pcValue)
                ))
                // The three mouse-button entries are the only ones in this file that set isSwipe
                // to true. Like CapsLock, they carry an action string instead of functionKeys.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_mouse_key_left, null),
                    drawableId = R.drawable.control_svg_keys_mouse_left,
                    type = ContentType.image.code,
                    action = "MouseLeft",
                    isSwipe = true
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_mouse_key_middle, null),
                    drawableId = R.drawable.control_svg_keys_mouse_middle,
                    type = ContentType.image.code,
                    action = "MouseMiddle",
                    isSwipe = true
                ))
                // Closes the leading group of modifiers and mouse buttons. The letter keys begin
                // immediately after it in the list.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_mouse_key_right, null),
                    drawableId = R.drawable.control_svg_keys_mouse_right,
                    type = ContentType.image.code,
                    action = "MouseRight",
                    isSwipe = true
                ))

                // Letters are added in the order Q W E R T Y U I O P, matching a QWERTY top row
                // rather than alphabetical order. Resorting them changes the index of every
                // letter.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_q, null),
                        functionKeys = arrayListOf(KeyCodes.keyQ.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_w, null),
                        functionKeys = arrayListOf(KeyCodes.keyW.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_e, null),
                        functionKeys = arrayListOf(KeyCodes.keyE.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_r, null),
                        functionKeys = arrayListOf(KeyCodes.keyR.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_t, null),
                        functionKeys = arrayListOf(KeyCodes.keyT.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_y, null),
                        functionKeys = arrayListOf(KeyCodes.keyY.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_u, null),
                        functionKeys = arrayListOf(KeyCodes.keyU.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_i, null),
                        functionKeys = arrayListOf(KeyCodes.keyI.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_o, null),
                        functionKeys = arrayListOf(KeyCodes.keyO.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_p, null),
                        functionKeys = arrayListOf(KeyCodes.keyP.pcValue)
                    )
                )

                // Second letter group, A through L. It is followed by Backspace, which is placed
                // at the end of this group rather than beside the digits.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_a, null),
                        functionKeys = arrayListOf(KeyCodes.keyA.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_s, null),
                        functionKeys = arrayListOf(KeyCodes.keyS.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_d, null),
                        functionKeys = arrayListOf(KeyCodes.keyD.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f, null),
                        functionKeys = arrayListOf(KeyCodes.keyF.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_g, null),
                        functionKeys = arrayListOf(KeyCodes.keyG.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_h, null),
                        functionKeys = arrayListOf(KeyCodes.keyH.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_j, null),
                        functionKeys = arrayListOf(KeyCodes.keyJ.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_k, null),
                        functionKeys = arrayListOf(KeyCodes.keyK.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_l, null),
                        functionKeys = arrayListOf(KeyCodes.keyL.pcValue)
                    )
                )
                // Sends keyBackspace as a single code. Its position closes the A–L group, so
                // moving it elsewhere shifts the Z–M group that follows by one index.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_backspace, null),
                        functionKeys = arrayListOf(KeyCodes.keyBackspace.pcValue)
                    )
                )

                // Third group, Z through M, with Space and Enter appended at its end.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_z, null),
                        functionKeys = arrayListOf(KeyCodes.keyZ.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_x, null),
                        functionKeys = arrayListOf(KeyCodes.keyX.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_c, null),
                        functionKeys = arrayListOf(KeyCodes.keyC.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_v, null),
                        functionKeys = arrayListOf(KeyCodes.keyV.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_b, null),
                        functionKeys = arrayListOf(KeyCodes.keyB.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_n, null),
                        functionKeys = arrayListOf(KeyCodes.keyN.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_m, null),
                        functionKeys = arrayListOf(KeyCodes.keyM.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_space, null),
                        functionKeys = arrayListOf(KeyCodes.keySpace.pcValue)
                    )
                )
                // Enter is the last entry before the digit group. Space, just above it, is the
                // only other non-letter in this group.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_enter, null),
                        functionKeys = arrayListOf(KeyCodes.keyEnter.pcValue)
                    )
                )

                // Digits run 1 through 9 and then 0, following the order of a keyboard's number
                // row. Both the label resource and the key code for zero refer to the 0 key.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_1, null),
                        functionKeys = arrayListOf(KeyCodes.digit1.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_2, null),
                        functionKeys = arrayListOf(KeyCodes.digit2.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_3, null),
                        functionKeys = arrayListOf(KeyCodes.digit3.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_4, null),
                        functionKeys = arrayListOf(KeyCodes.digit4.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_5, null),
                        functionKeys = arrayListOf(KeyCodes.digit5.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_6, null),
                        functionKeys = arrayListOf(KeyCodes.digit6.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_7, null),
                        functionKeys = arrayListOf(KeyCodes.digit7.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_8, null),
                        functionKeys = arrayListOf(KeyCodes.digit8.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_9, null),
                        functionKeys = arrayListOf(KeyCodes.digit9.pcValue)
                    )
                )
                // The trailing comma after functionKeys is accepted by Kotlin and has no effect on
                // the call.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_0, null),
                        functionKeys = arrayListOf(KeyCodes.digit0.pcValue),
                    )
                )

                // Function keys F1 to F12, each sending one code in ascending order. keyF4 is also
                // used by the close-window combination in SystemShortcuts.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f1, null),
                        functionKeys = arrayListOf(KeyCodes.keyF1.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f2, null),
                        functionKeys = arrayListOf(KeyCodes.keyF2.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f3, null),
                        functionKeys = arrayListOf(KeyCodes.keyF3.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f4, null),
                        functionKeys = arrayListOf(KeyCodes.keyF4.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f5, null),
                        functionKeys = arrayListOf(KeyCodes.keyF5.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f6, null),
                        functionKeys = arrayListOf(KeyCodes.keyF6.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f7, null),
                        functionKeys = arrayListOf(KeyCodes.keyF7.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f8, null),
                        functionKeys = arrayListOf(KeyCodes.keyF8.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f9, null),
                        functionKeys = arrayListOf(KeyCodes.keyF9.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f10, null),
                        functionKeys = arrayListOf(KeyCodes.keyF10.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f11, null),
                        functionKeys = arrayListOf(KeyCodes.keyF11.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_f12, null),
                        functionKeys = arrayListOf(KeyCodes.keyF12.pcValue)
                    )
                )
                // A doubleText entry. Its functionName is a literal character rather than a
                // resolved resource, so it reads the same whatever StringResolver returns.
                // aliasNames holds the two characters printed on that physical key.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "`",
                    aliasNames = arrayListOf("~", "`"),
                    functionKeys = arrayListOf(KeyCodes.keyGrave.pcValue)
                ))
                // Esc sends keyEscapeAlias. The same code ends the three-key task-manager
                // combination in SystemShortcuts, so changing it here alone leaves that
                // combination on the old value.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_esc, null),
                        functionKeys = arrayListOf(KeyCodes.keyEscapeAlias.pcValue)
                    )
                )
                // Tab is also the second key of the switch-applications combination in
                // SystemShortcuts.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_tab, null),
                        functionKeys = arrayListOf(KeyCodes.keyTab.pcValue)
                    )
                )

                // The print-screen label sends keySysRq, the same code the screenshot combination
                // in SystemShortcuts pairs with keyMetaLeft.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_prt_scr, null),
                        functionKeys = arrayListOf(KeyCodes.keySysRq.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_scr_lk, null),
                        functionKeys = arrayListOf(KeyCodes.keyScrollLock.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_pause, null),
                        functionKeys = arrayListOf(KeyCodes.keyPause.pcValue)
                    )
                )

                // Action-only like CapsLock: no functionKeys are given, and "NumLock" is matched
                // as a plain string by whatever handles actions.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_num_lk, null),
                        action = "NumLock"
                    )
                )

                // Starts the navigation group in this order: Insert, Home, Page Up, the up arrow,
                // an empty slot, Delete, End, Page Down, and then the remaining three arrows.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_insert, null),
                        functionKeys = arrayListOf(KeyCodes.keyInsert.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_home, null),
                        functionKeys = arrayListOf(KeyCodes.keyHome.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_pg_up, null),
                        functionKeys = arrayListOf(KeyCodes.keyPageUp.pcValue)
                    )
                )
                // The up arrow is an image entry. Its drawableId, type code and key code all need
                // to stay together, because the type code is what marks the entry as image
                // content.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_key_arrow_up, null),
                    drawableId = R.drawable.public_svg_arrow_up,
                    type = ContentType.image.code,
                    functionKeys = arrayListOf(KeyCodes.keyUp.pcValue)
                ))
                // empty slot in the key layout
                this.add(CustomShortcutKeysTable(type = ContentType.empty.code))
                // Delete sends keyDelete. It sits directly after the unnumbered empty-type entry,
                // which takes up an index but has no name and no keys.
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_del, null),
                        functionKeys = arrayListOf(KeyCodes.keyDelete.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_end, null),
                        functionKeys = arrayListOf(KeyCodes.keyEnd.pcValue)
                    )
                )
                this.add(
                    CustomShortcutKeysTable(
                        functionName = StringResolver.getString(R.string.control_pg_dn, null),
                        functionKeys = arrayListOf(KeyCodes.keyPageDown.pcValue)
                    )
                )
                // The left, down and right arrows follow the same image pattern as the up arrow.
                // They are listed left, down, right after the Page Down entry.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_key_arrow_left, null),
                    drawableId = R.drawable.public_svg_arrow_left,
                    type = ContentType.image.code,
                    functionKeys = arrayListOf(KeyCodes.keyLeft.pcValue)
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_key_arrow_down, null),
                    drawableId = R.drawable.public_svg_arrow_down,
                    type = ContentType.image.code,
                    functionKeys = arrayListOf(KeyCodes.keyDown.pcValue)
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_key_arrow_right, null),
                    drawableId = R.drawable.public_svg_arrow_right,
                    type = ContentType.image.code,
                    functionKeys = arrayListOf(KeyCodes.keyRight.pcValue)
                ))

                // From here to the end of the list, every entry is a doubleText punctuation key.
                // Each one has a literal functionName, a two-element aliasNames and one key code.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "-",
                    aliasNames = arrayListOf("-", "_"),
                    functionKeys = arrayListOf(KeyCodes.keyMinus.pcValue)
                ))
                // The pair for the equals key is "+" and "=". For any doubleText entry, aliasNames
                // must hold two strings for that key's two characters.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "=",
                    aliasNames = arrayListOf("+", "="),
                    functionKeys = arrayListOf(KeyCodes.keyEquals.pcValue)
                ))

                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "[",
                    aliasNames = arrayListOf("{", "["),
                    functionKeys = arrayListOf(KeyCodes.keyLeftBracket.pcValue)
                ))
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "]",
                    aliasNames = arrayListOf("}", "]"),
                    functionKeys = arrayListOf(KeyCodes.keyRightBracket.pcValue)
                ))

                // "\\" in Kotlin source is a single backslash character, so functionName here is
                // one character long. The same applies to the second alias.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "\\",
                    aliasNames = arrayListOf("|", "\\"),
                    functionKeys = arrayListOf(KeyCodes.keyBackslash.pcValue)
                ))
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = ";",
                    aliasNames = arrayListOf(":", ";"),
                    functionKeys = arrayListOf(KeyCodes.keySemicolon.pcValue)
                ))
                // "\"" is a one-character string holding a double quote. The escape is needed
                // because the literal is itself delimited by double quotes.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "'",
                    aliasNames = arrayListOf("\"", "'"),
                    functionKeys = arrayListOf(KeyCodes.keyQuote.pcValue)
                ))

                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = ",",
                    aliasNames = arrayListOf("<", ","),
                    functionKeys = arrayListOf(KeyCodes.keyComma.pcValue)
                ))
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = ".",
                    aliasNames = arrayListOf(">", "."),
                    functionKeys = arrayListOf(KeyCodes.keyPeriod.pcValue)
                ))
                // Final entry of the keyboard list. apply then hands back the filled list, which
                // lazy stores as keyboardShortcuts.value.
                this.add(CustomShortcutKeysTable(
                    type = ContentType.doubleText.code,
                    functionName = "/",
                    aliasNames = arrayListOf("?", "/"),
                    functionKeys = arrayListOf(KeyCodes.keySlash.pcValue)
                ))
            }
        }
    }

    /**
     * Same construction pattern as KeyboardShortcuts, with two differences. Most entries send
     * several key codes together, and none set type, drawableId, aliasNames or isSwipe, so every
     * one of those fields takes its constructor default.
     */
    private object SystemShortcuts : () -> ArrayList<CustomShortcutKeysTable> {
        /**
         * Invoked once by the systemShortcuts Lazy. Its labels come from the
         * control_add_shortcut_keys_* resources and are resolved at that single call.
         */
        override fun invoke(): ArrayList<CustomShortcutKeysTable> {
            return arrayListOf<CustomShortcutKeysTable>().apply {
                // A combination is simply a functionKeys list longer than one. Here it is
                // [keyAltLeft.pcValue, keyF4.pcValue], size 2, with the modifier listed first and
                // the main key second. The other two-key entries below follow the same order.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_close_window, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyAltLeft.pcValue,
                        KeyCodes.keyF4.pcValue
                    )
                ))
                // keyMetaLeft paired with keyUp. The minimize entry below uses the same modifier
                // with keyDown, so the two differ only in their second code.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_maximize, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyMetaLeft.pcValue,
                        KeyCodes.keyUp.pcValue
                    )
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_minimize, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyMetaLeft.pcValue,
                        KeyCodes.keyDown.pcValue
                    )
                ))
                // keyAltLeft with keyTab, reusing the same Tab code as the single Tab entry in the
                // keyboard list.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_switch_applications, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyAltLeft.pcValue,
                        KeyCodes.keyTab.pcValue
                    )
                ))
                // keyMetaLeft with keySysRq. Changing the print-screen code in KeyboardShortcuts
                // does not update this list, because each list names its codes separately.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_screenshot, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyMetaLeft.pcValue,
                        KeyCodes.keySysRq.pcValue
                    )
                ))
                // The Ctrl-based editing combinations (Z, C, V, X, A) each pair keyCtrlLeft with
                // one letter code. The letter codes are the same ones the keyboard list sends for
                // those letters.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_revoke, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyZ.pcValue
                    )
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_copy, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyC.pcValue
                    )
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_paste, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyV.pcValue
                    )
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_cut, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyX.pcValue
                    )
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_all, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyA.pcValue
                    )
                ))
                // The only three-key combination in this list: keyCtrlLeft, keyShiftLeft and
                // keyEscapeAlias, in that order, giving a functionKeys list of size 3.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_task_manager, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyCtrlLeft.pcValue,
                        KeyCodes.keyShiftLeft.pcValue,
                        KeyCodes.keyEscapeAlias.pcValue
                    )
                ))
                // Logout and the three entries after it carry only an action string and no
                // functionKeys. Their meaning depends entirely on the exact text ("Logout",
                // "Reboot", "Shutdown", "LockScreen"), which the compiler does not check.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_logout, null),
                    action = "Logout"
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_restart, null),
                    action = "Reboot"
                ))
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_shutdown, null),
                    action = "Shutdown"
                ))
                // "LockScreen" is written as one word in mixed case. Any code that compares action
                // strings has to use exactly this form.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_lock_screen, null),
                    action = "LockScreen"
                ))
                // Last entry of the system list: keyMetaLeft with keyD. It is a key-code
                // combination again, after the four action-only entries before it.
                this.add(CustomShortcutKeysTable(
                    functionName = StringResolver.getString(R.string.control_add_shortcut_keys_show_desktop, null),
                    functionKeys = arrayListOf(
                        KeyCodes.keyMetaLeft.pcValue,
                        KeyCodes.keyD.pcValue
                    )
                ))
            }
        }
    }
}
