/*
 * Enumerates kinds of control action; NotifyCode has no ControlItem entry.
 */
package app.risk

enum class ControlType {
    Control, Watch,
    Transport,
    NotifyCode,
    Shutdown,
    Reboot, UpdatePC,
    LockPC, Command,
    SafetyReport;
}
