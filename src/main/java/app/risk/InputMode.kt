/*
 * Two ways to send input: pointer mode or touch mode.
 */
package app.risk

enum class InputMode {
    PointerMode,
    TouchMode
}
