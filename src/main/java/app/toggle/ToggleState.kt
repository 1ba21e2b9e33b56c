/*
 * Defines a toggle value that has an undetermined state besides on and off.
 */
package app.toggle

enum class ToggleState {
    On,
    Off,
    Indeterminate,
}
