/*
 * Dialog kinds that the detail state carries in its dialogType field.
 */
package app.devicecontrol

enum class DialogType {
    Shutdown,
    Reboot,
    MobileNetWarn,
    VersionDisabled,
    UpdateRemote,
    LockRemote,
    MainExeOnline,
    Disappear
}
