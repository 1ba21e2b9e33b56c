/*
 * Mouse action codes, where every value except Up is a distinct single bit.
 */
package app.remote.protocol

enum class MouseAction(val value: Int) {
    Up(0),
    Press(1),
    RightKey(4),
    RollerPress(16),
    RollerUp(8),
    RollerMiddleButton(2)
}
