/*
 * Turns a key string into the numeric value of the KeyCodes entry that lists it, and returns null
 * for unknown strings. The table is built inside a Kotlin lazy block, so nothing is computed until
 * the first lookup. The default lazy mode is synchronized, so concurrent first calls still build
 * the map only once per instance.
 */
package app.keyboard.keymap

class KeyCodeLookup {
    // Every key string of each MouseKey, mapped to its PC key value
    private val keyMap by lazy {
        // Entries are written in list order, so a string listed by two keys maps to whichever
        // comes later: keyEscapeAlias follows keyEscape and both carry the KEYCODE_ESCAPE name, so
        // the alias's pcValue is the one kept.
        val map = mutableMapOf<String, Int>()
        // keyBack and keyForward from KeyCodes are not in this list, so their strings resolve only
        // if another listed entry also carries them.
        listOf(
            KeyCodes.keyA, KeyCodes.keyB, KeyCodes.keyC, KeyCodes.keyD, KeyCodes.keyE, KeyCodes.keyF, KeyCodes.keyG,
            KeyCodes.keyH, KeyCodes.keyI, KeyCodes.keyJ, KeyCodes.keyK, KeyCodes.keyL, KeyCodes.keyM,
            KeyCodes.keyN, KeyCodes.keyO, KeyCodes.keyP, KeyCodes.keyQ, KeyCodes.keyR, KeyCodes.keyS, KeyCodes.keyT,
            KeyCodes.keyU, KeyCodes.keyV, KeyCodes.keyW, KeyCodes.keyX, KeyCodes.keyY, KeyCodes.keyZ,
            KeyCodes.digit1, KeyCodes.digit2, KeyCodes.digit3, KeyCodes.digit4, KeyCodes.digit5,
            KeyCodes.digit6, KeyCodes.digit7, KeyCodes.digit8, KeyCodes.digit9, KeyCodes.digit0,
            KeyCodes.keyEnter, KeyCodes.keyEscape, KeyCodes.keyBackspace, KeyCodes.keyTab, KeyCodes.keySpace,
            KeyCodes.keyMinus, KeyCodes.keyEquals,
            KeyCodes.keyLeftBracket, KeyCodes.keyRightBracket, KeyCodes.keyBackslash, KeyCodes.keySemicolon,
            KeyCodes.keyQuote, KeyCodes.keyGrave,
            KeyCodes.keyComma, KeyCodes.keyPeriod, KeyCodes.keySlash, KeyCodes.keyCapsLock,
            KeyCodes.keyF1, KeyCodes.keyF2, KeyCodes.keyF3, KeyCodes.keyF4, KeyCodes.keyF5, KeyCodes.keyF6,
            KeyCodes.keyF7, KeyCodes.keyF8, KeyCodes.keyF9, KeyCodes.keyF10, KeyCodes.keyF11, KeyCodes.keyF12,
            KeyCodes.keySysRq, KeyCodes.keyScrollLock, KeyCodes.keyPause, KeyCodes.keyInsert, KeyCodes.keyHome,
            KeyCodes.keyPageUp, KeyCodes.keyDelete, KeyCodes.keyEnd, KeyCodes.keyPageDown,
            KeyCodes.keyRight, KeyCodes.keyLeft, KeyCodes.keyDown, KeyCodes.keyUp, KeyCodes.keyNumLock,
            KeyCodes.keyNumpadDivide, KeyCodes.keyNumpadMultiply, KeyCodes.keyNumpadSubtract, KeyCodes.keyNumpadAdd,
            KeyCodes.keyNumpadEnter,
            KeyCodes.keyNumpad1, KeyCodes.keyNumpad2, KeyCodes.keyNumpad3, KeyCodes.keyNumpad4, KeyCodes.keyNumpad5,
            KeyCodes.keyNumpad6, KeyCodes.keyNumpad7, KeyCodes.keyNumpad8, KeyCodes.keyNumpad9, KeyCodes.keyNumpad0,
            KeyCodes.keyNumpadDot,
            KeyCodes.keyBackslashAlt, KeyCodes.keyMenu, KeyCodes.keyPower, KeyCodes.keyNumpadEquals,
            KeyCodes.keyExplorer,
            KeyCodes.keyHelp, KeyCodes.keyCut, KeyCodes.keyCopy, KeyCodes.keyPaste, KeyCodes.keySearch,
            KeyCodes.keyVolumeMute, KeyCodes.keyVolumeUp, KeyCodes.keyVolumeDown,
            KeyCodes.keyShiftLeft, KeyCodes.keyShiftRight, KeyCodes.keyCtrlLeft, KeyCodes.keyCtrlRight,
            KeyCodes.keyAltLeft, KeyCodes.keyAltRight, KeyCodes.keyMetaLeft, KeyCodes.keyEscapeAlias
        ).forEach { key ->
            key.keys.forEach { k -> map[k] = key.pcValue }
        }
        // The lazy block's last expression becomes the cached map; it is never changed after this.
        map
    }

    /**
     * The operator form lets callers write lookup("a"). Matching is exact and case-sensitive, so
     * "a" and "A" hit only because the letter entries list both.
     */
    operator fun invoke(keyName: String): Int? {
        return keyMap[keyName]
    }
}
