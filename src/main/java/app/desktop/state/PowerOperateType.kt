/*
 * Power, update and tool operations mapped to integer codes, which skip 5 to 7.
 */
package app.desktop.state

enum class PowerOperateType(val code: Int) {
    UNKNOWN(0),
    POWEROFF(1),
    REBOOT(2),
    APP_UPDATE_OLD(3),
    APP_UPDATE(4),
    DESKTOP_T0OL(8)
}
