/*
 * Names six relay event kinds; dispatch hands one of them to each handler.
 */
package app.relay

enum class RelayEvent {
    Connect,
    Reconnect,
    UserPassword,
    MainExe,
    MainExeFormType,
    MachineInfo,
}
