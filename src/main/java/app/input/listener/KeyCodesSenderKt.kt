/*
 * Turns one character's key codes into listener calls: modifiers go through setHotkeys and are
 * remembered, other codes through setScreenIndex.
 */
package app.input.listener

import remote.listener.DeviceControlListener

/** USB HID usage codes of the modifier keys (left/right Ctrl, Shift, Alt, GUI). */
private val modifierCodes = 0x700E0..0x700E7

/**
 * Types the key codes of one character (KeyMapHolder.keyCodeMap): modifier keys are held down
 * while the other keys are tapped in order, then let go in reverse.
 */
internal fun DeviceControlListener.sendKeyCodes(codes: IntArray) {
    val held = ArrayList<Int>()
    for (code in codes) {
        if (code in modifierCodes) {
            setHotkeys(intArrayOf(code))
            held.add(code)
        } else {
            setScreenIndex(code)
        }
    }
    // With no modifier among the codes setRegions is never called; for example [Shift, A] gives
    // setHotkeys(Shift), setScreenIndex(A), then setRegions([Shift]).
    if (held.isNotEmpty()) setRegions(held.reversed().toIntArray())
}
