/*
 * Direction of roller scrolling; Default means idle, inside the dead zone.
 */
package app.control.mouse

enum class RollerState {
    Default, Top, Bottom
}
