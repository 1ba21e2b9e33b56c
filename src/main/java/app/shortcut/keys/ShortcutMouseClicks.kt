package app.shortcut.keys

import remote.listener.DeviceControlListener

// Mouse buttons of the custom shortcut keys, sent at the pointer's last position.

/** Right click (down and up). */
fun DeviceControlListener.sendMouseRightClick() = sendMouseEvent(null, true)

/**
 * Left button at the pointer's last position. The listener has no release at the last
 * position, so the button goes up with the next mouse event.
 */
fun DeviceControlListener.sendMouseLeftClick() = sendInputEvent(null, true)
