/*
 * Defines one MouseKey per supported key, pairing a numeric code with the strings that should
 * resolve to it: typed characters, often in unshifted and shifted form, plus the name Android's
 * KeyEvent gives the matching key code. KeyCodeLookup reads these fields to build its
 * string-to-code map, and keyMapHolder creates one KeyCodeLookup on its first value access and
 * then reuses it. All fields are created together the first time any member of the object is
 * touched, which calls KeyEvent.keyCodeToString once per entry. When two entries list the same
 * string, the lookup keeps whichever comes later in its own list.
 */
package app.keyboard.keymap

import android.view.KeyEvent
import cn.i4.control.ui.page.control.keyboard.function.MouseKey

/**
 * Kotlin initialises these properties top to bottom, so a field may only use fields declared above
 * it; keyMapHolder is last and lazy, so the lookup sees every key when its map is built.
 */
object KeyCodes {
    /**
     * KeyEvent.keyCodeToString yields symbolic names such as KEYCODE_A, so each entry can also be
     * found by the Android key name, not only by the character it types.
     */
    fun keyName(keyCode: Int): String = KeyEvent.keyCodeToString(keyCode)

    /**
     * Letters list lower case, upper case and the KeyEvent name, so either case maps to the same
     * code; values rise by one from 0x00070004 for A to 0x0007001D for Z (4 + 25 = 29 = 0x1D).
     */
    val keyA = MouseKey(0x00070004, listOf("a", "A", keyName(KeyEvent.KEYCODE_A)))
    val keyB = MouseKey(0x00070005, listOf("b", "B", keyName(KeyEvent.KEYCODE_B)))
    val keyC = MouseKey(0x00070006, listOf("c", "C", keyName(KeyEvent.KEYCODE_C)))
    val keyD = MouseKey(0x00070007, listOf("d", "D", keyName(KeyEvent.KEYCODE_D)))
    val keyE = MouseKey(0x00070008, listOf("e", "E", keyName(KeyEvent.KEYCODE_E)))
    val keyF = MouseKey(0x00070009, listOf("f", "F", keyName(KeyEvent.KEYCODE_F)))
    val keyG = MouseKey(0x0007000A, listOf("g", "G", keyName(KeyEvent.KEYCODE_G)))
    val keyH = MouseKey(0x0007000B, listOf("h", "H", keyName(KeyEvent.KEYCODE_H)))
    val keyI = MouseKey(0x0007000C, listOf("i", "I", keyName(KeyEvent.KEYCODE_I)))
    val keyJ = MouseKey(0x0007000D, listOf("j", "J", keyName(KeyEvent.KEYCODE_J)))
    val keyK = MouseKey(0x0007000E, listOf("k", "K", keyName(KeyEvent.KEYCODE_K)))
    val keyL = MouseKey(0x0007000F, listOf("l", "L", keyName(KeyEvent.KEYCODE_L)))
    val keyM = MouseKey(0x00070010, listOf("m", "M", keyName(KeyEvent.KEYCODE_M)))
    val keyN = MouseKey(0x00070011, listOf("n", "N", keyName(KeyEvent.KEYCODE_N)))
    val keyO = MouseKey(0x00070012, listOf("o", "O", keyName(KeyEvent.KEYCODE_O)))
    val keyP = MouseKey(0x00070013, listOf("p", "P", keyName(KeyEvent.KEYCODE_P)))
    val keyQ = MouseKey(0x00070014, listOf("q", "Q", keyName(KeyEvent.KEYCODE_Q)))
    val keyR = MouseKey(0x00070015, listOf("r", "R", keyName(KeyEvent.KEYCODE_R)))
    val keyS = MouseKey(0x00070016, listOf("s", "S", keyName(KeyEvent.KEYCODE_S)))
    val keyT = MouseKey(0x00070017, listOf("t", "T", keyName(KeyEvent.KEYCODE_T)))
    val keyU = MouseKey(0x00070018, listOf("u", "U", keyName(KeyEvent.KEYCODE_U)))
    val keyV = MouseKey(0x00070019, listOf("v", "V", keyName(KeyEvent.KEYCODE_V)))
    val keyW = MouseKey(0x0007001A, listOf("w", "W", keyName(KeyEvent.KEYCODE_W)))
    val keyX = MouseKey(0x0007001B, listOf("x", "X", keyName(KeyEvent.KEYCODE_X)))
    val keyY = MouseKey(0x0007001C, listOf("y", "Y", keyName(KeyEvent.KEYCODE_Y)))
    val keyZ = MouseKey(0x0007001D, listOf("z", "Z", keyName(KeyEvent.KEYCODE_Z)))

    /**
     * The second string is the character Shift gives on a US layout. Codes run 0x1E for 1 up to
     * 0x26 for 9, and 0 follows at 0x27 rather than preceding 1, matching the top-row order.
     */
    val digit1 = MouseKey(0x0007001E, listOf("1", "!", keyName(KeyEvent.KEYCODE_1)))
    val digit2 = MouseKey(0x0007001F, listOf("2", "@", keyName(KeyEvent.KEYCODE_2)))
    val digit3 = MouseKey(0x00070020, listOf("3", "#", keyName(KeyEvent.KEYCODE_3)))
    val digit4 = MouseKey(0x00070021, listOf("4", "$", keyName(KeyEvent.KEYCODE_4)))
    val digit5 = MouseKey(0x00070022, listOf("5", "%", keyName(KeyEvent.KEYCODE_5)))
    val digit6 = MouseKey(0x00070023, listOf("6", "^", keyName(KeyEvent.KEYCODE_6)))
    val digit7 = MouseKey(0x00070024, listOf("7", "&", keyName(KeyEvent.KEYCODE_7)))
    val digit8 = MouseKey(0x00070025, listOf("8", "*", keyName(KeyEvent.KEYCODE_8)))
    val digit9 = MouseKey(0x00070026, listOf("9", "(", keyName(KeyEvent.KEYCODE_9)))
    val digit0 = MouseKey(0x00070027, listOf("0", ")", keyName(KeyEvent.KEYCODE_0)))

    /**
     * These strings are the control characters a text stream holds, such as newline for Enter and
     * ESC for Escape, so typed text can be mapped one character at a time.
     */
    val keyEnter = MouseKey(0x00070028, listOf("\n", keyName(KeyEvent.KEYCODE_ENTER)))
    val keyEscape = MouseKey(0x00070029, listOf("\u001B", keyName(KeyEvent.KEYCODE_ESCAPE)))
    /**
     * Android names Backspace KEYCODE_DEL; the Delete key is KEYCODE_FORWARD_DEL, used by
     * keyDelete below.
     */
    val keyBackspace = MouseKey(0x0007002A, listOf("\b", keyName(KeyEvent.KEYCODE_DEL)))
    val keyTab = MouseKey(0x0007002B, listOf("\t", keyName(KeyEvent.KEYCODE_TAB)))
    val keySpace = MouseKey(0x0007002C, listOf(" ", keyName(KeyEvent.KEYCODE_SPACE)))

    /**
     * Punctuation lists the unshifted character, then the shifted one, then the KeyEvent name.
     */
    val keyMinus = MouseKey(0x0007002D, listOf("-", "_", keyName(KeyEvent.KEYCODE_MINUS)))
    val keyEquals = MouseKey(0x0007002E, listOf("=", "+", keyName(KeyEvent.KEYCODE_EQUALS)))
    val keyLeftBracket = MouseKey(0x0007002F, listOf("[", "{", keyName(KeyEvent.KEYCODE_LEFT_BRACKET)))
    val keyRightBracket = MouseKey(0x00070030, listOf("]", "}", keyName(KeyEvent.KEYCODE_RIGHT_BRACKET)))
    val keyBackslash = MouseKey(0x00070031, listOf("\\", "|", keyName(KeyEvent.KEYCODE_BACKSLASH)))
    val keySemicolon = MouseKey(0x00070033, listOf(":", ";", keyName(KeyEvent.KEYCODE_SEMICOLON)))
    val keyQuote = MouseKey(0x00070034, listOf("'", "\"", keyName(KeyEvent.KEYCODE_APOSTROPHE)))
    val keyGrave = MouseKey(0x00070035, listOf("`", "~", keyName(KeyEvent.KEYCODE_GRAVE)))
    val keyComma = MouseKey(0x00070036, listOf(",", "<", keyName(KeyEvent.KEYCODE_COMMA)))
    val keyPeriod = MouseKey(0x00070037, listOf(".", ">", keyName(KeyEvent.KEYCODE_PERIOD)))
    val keySlash = MouseKey(0x00070038, listOf("/", "?", keyName(KeyEvent.KEYCODE_SLASH)))
    /**
     * From here on, the entries carry no typed character besides the empty string, so they are
     * meant to be found by their KeyEvent name.
     */
    val keyCapsLock = MouseKey(0x00070039, listOf("", keyName(KeyEvent.KEYCODE_CAPS_LOCK)))

    val keyF1 = MouseKey(0x0007003A, listOf("", keyName(KeyEvent.KEYCODE_F1)))
    val keyF2 = MouseKey(0x0007003B, listOf("", keyName(KeyEvent.KEYCODE_F2)))
    val keyF3 = MouseKey(0x0007003C, listOf("", keyName(KeyEvent.KEYCODE_F3)))
    val keyF4 = MouseKey(0x0007003D, listOf("", keyName(KeyEvent.KEYCODE_F4)))
    val keyF5 = MouseKey(0x0007003E, listOf("", keyName(KeyEvent.KEYCODE_F5)))
    val keyF6 = MouseKey(0x0007003F, listOf("", keyName(KeyEvent.KEYCODE_F6)))
    val keyF7 = MouseKey(0x00070040, listOf("", keyName(KeyEvent.KEYCODE_F7)))
    val keyF8 = MouseKey(0x00070041, listOf("", keyName(KeyEvent.KEYCODE_F8)))
    val keyF9 = MouseKey(0x00070042, listOf("", keyName(KeyEvent.KEYCODE_F9)))
    val keyF10 = MouseKey(0x00070043, listOf("", keyName(KeyEvent.KEYCODE_F10)))
    val keyF11 = MouseKey(0x00070044, listOf("", keyName(KeyEvent.KEYCODE_F11)))
    val keyF12 = MouseKey(0x00070045, listOf("", keyName(KeyEvent.KEYCODE_F12)))

    val keySysRq = MouseKey(0x00070046, listOf("", keyName(KeyEvent.KEYCODE_SYSRQ)))
    val keyScrollLock = MouseKey(0x00070047, listOf("", keyName(KeyEvent.KEYCODE_SCROLL_LOCK)))
    val keyPause = MouseKey(0x00070048, listOf("", keyName(KeyEvent.KEYCODE_BREAK)))
    val keyInsert = MouseKey(0x00070049, listOf("", keyName(KeyEvent.KEYCODE_INSERT)))
    /**
     * Home and End use KEYCODE_MOVE_HOME and KEYCODE_MOVE_END, because Android's KEYCODE_HOME is
     * the system Home button.
     */
    val keyHome = MouseKey(0x0007004A, listOf("", keyName(KeyEvent.KEYCODE_MOVE_HOME)))
    val keyPageUp = MouseKey(0x0007004B, listOf("", keyName(KeyEvent.KEYCODE_PAGE_UP)))
    val keyDelete = MouseKey(0x0007004C, listOf("", keyName(KeyEvent.KEYCODE_FORWARD_DEL)))
    val keyEnd = MouseKey(0x0007004D, listOf("", keyName(KeyEvent.KEYCODE_MOVE_END)))
    val keyPageDown = MouseKey(0x0007004E, listOf("", keyName(KeyEvent.KEYCODE_PAGE_DOWN)))

    /**
     * Arrow keys are matched through Android's D-pad key codes.
     */
    val keyRight = MouseKey(0x0007004F, listOf("", keyName(KeyEvent.KEYCODE_DPAD_RIGHT)))
    val keyLeft = MouseKey(0x00070050, listOf("", keyName(KeyEvent.KEYCODE_DPAD_LEFT)))
    val keyDown = MouseKey(0x00070051, listOf("", keyName(KeyEvent.KEYCODE_DPAD_DOWN)))
    val keyUp = MouseKey(0x00070052, listOf("", keyName(KeyEvent.KEYCODE_DPAD_UP)))
    val keyNumLock = MouseKey(0x00070053, listOf("", keyName(KeyEvent.KEYCODE_NUM_LOCK)))
    val keyNumpadDivide = MouseKey(0x00070054, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_DIVIDE)))
    val keyNumpadMultiply = MouseKey(0x00070055, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_MULTIPLY)))
    val keyNumpadSubtract = MouseKey(0x00070056, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_SUBTRACT)))
    val keyNumpadAdd = MouseKey(0x00070057, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_ADD)))
    val keyNumpadEnter = MouseKey(0x00070058, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_ENTER)))
    val keyNumpad1 = MouseKey(0x00070059, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_1)))
    val keyNumpad2 = MouseKey(0x0007005A, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_2)))
    val keyNumpad3 = MouseKey(0x0007005B, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_3)))
    val keyNumpad4 = MouseKey(0x0007005C, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_4)))
    val keyNumpad5 = MouseKey(0x0007005D, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_5)))
    val keyNumpad6 = MouseKey(0x0007005E, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_6)))
    val keyNumpad7 = MouseKey(0x0007005F, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_7)))
    val keyNumpad8 = MouseKey(0x00070060, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_8)))
    val keyNumpad9 = MouseKey(0x00070061, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_9)))
    val keyNumpad0 = MouseKey(0x00070062, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_0)))
    val keyNumpadDot = MouseKey(0x00070063, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_DOT)))
    /**
     * This shares the KEYCODE_BACKSLASH name with keyBackslash and comes later in KeyCodeLookup's
     * list, so a lookup by that name returns this entry's value, while typing a backslash
     * character still reaches keyBackslash.
     */
    val keyBackslashAlt = MouseKey(0x00070064, listOf("", keyName(KeyEvent.KEYCODE_BACKSLASH)))
    val keyMenu = MouseKey(0x00070065, listOf("", keyName(KeyEvent.KEYCODE_MENU)))
    val keyPower = MouseKey(0x00070066, listOf("", keyName(KeyEvent.KEYCODE_POWER)))
    val keyNumpadEquals = MouseKey(0x00070067, listOf("", keyName(KeyEvent.KEYCODE_NUMPAD_EQUALS)))
    /**
     * Codes jump from 0x67 to 0x74 here, so values are not contiguous; check for gaps and clashes
     * when inserting a key.
     */
    val keyExplorer = MouseKey(0x00070074, listOf("", keyName(KeyEvent.KEYCODE_EXPLORER)))
    val keyHelp = MouseKey(0x00070075, listOf("", keyName(KeyEvent.KEYCODE_HELP)))
    val keyCut = MouseKey(0x0007007B, listOf("", keyName(KeyEvent.KEYCODE_CUT)))
    val keyCopy = MouseKey(0x0007007C, listOf("", keyName(KeyEvent.KEYCODE_COPY)))
    val keyPaste = MouseKey(0x0007007D, listOf("", keyName(KeyEvent.KEYCODE_PASTE)))
    val keySearch = MouseKey(0x0007007E, listOf("", keyName(KeyEvent.KEYCODE_SEARCH)))
    val keyVolumeMute = MouseKey(0x0007007F, listOf("", keyName(KeyEvent.KEYCODE_VOLUME_MUTE)))
    val keyVolumeUp = MouseKey(0x00070080, listOf("", keyName(KeyEvent.KEYCODE_VOLUME_UP)))
    val keyVolumeDown = MouseKey(0x00070081, listOf("", keyName(KeyEvent.KEYCODE_VOLUME_DOWN)))

    /**
     * Modifier codes sit at 0xE0–0xE6 and are not declared in numeric order: left Ctrl, Shift, Alt
     * and Meta are 0xE0–0xE3, and each right-hand key is its left one plus 4 (Ctrl 0xE4, Shift
     * 0xE5, Alt 0xE6).
     */
    val keyShiftLeft = MouseKey(0x000700E1, listOf("", keyName(KeyEvent.KEYCODE_SHIFT_LEFT)))
    val keyShiftRight = MouseKey(0x000700E5, listOf("", keyName(KeyEvent.KEYCODE_SHIFT_RIGHT)))
    val keyCtrlLeft = MouseKey(0x000700E0, listOf("", keyName(KeyEvent.KEYCODE_CTRL_LEFT)))
    val keyCtrlRight = MouseKey(0x000700E4, listOf("", keyName(KeyEvent.KEYCODE_CTRL_RIGHT)))
    val keyAltLeft = MouseKey(0x000700E2, listOf("", keyName(KeyEvent.KEYCODE_ALT_LEFT)))
    val keyAltRight = MouseKey(0x000700E6, listOf("", keyName(KeyEvent.KEYCODE_ALT_RIGHT)))
    val keyMetaLeft = MouseKey(0x000700E3, listOf("", keyName(KeyEvent.KEYCODE_META_LEFT)))

    /**
     * This has the same code and KeyEvent name as keyEscape, so its later write in KeyCodeLookup
     * leaves the lookup result for that name unchanged.
     */
    val keyEscapeAlias = MouseKey(0x00070029, listOf("", keyName(KeyEvent.KEYCODE_ESCAPE)))
    /**
     * keyBack and keyForward use the 0x000C high part instead of 0x0007 and are absent from
     * KeyCodeLookup's list, so code reaches them only through these fields.
     */
    val keyBack = MouseKey(0x000C0224, listOf("", keyName(KeyEvent.KEYCODE_BACK)))
    val keyForward = MouseKey(0x000C0225, listOf("", keyName(KeyEvent.KEYCODE_FORWARD)))

    /**
     * This is a Lazy<KeyCodeLookup>, so callers write keyMapHolder.value(name). The first value
     * access creates the lookup under Kotlin's default synchronized mode, and its map is built on
     * the first query.
     */
    val keyMapHolder = lazy {
        KeyCodeLookup()
    }

}
