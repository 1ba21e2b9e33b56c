/*
 * Names eight key categories as a plain enum with no data.
 */
package app.keyboard.keymap

enum class KeyCategory {
    Custom,
    HotKey,
    Ctrl,
    Shift,
    Alt,
    WindowsKey,
    More,
    Close
}
