/*
 * Key state flags: Up is zero, and every other value is a single bit that can be combined with OR.
 */
package app.remote.protocol

enum class KeyModifier(val value: Int) {
    Up(0x0000),
    CAPSLOCK(0x0001),
    NUMLOCK(0x0002),
    PRESSED(0x0004)
}
