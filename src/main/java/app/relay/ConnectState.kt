/*
 * Names three connection states: Connecting, Fail and Complete; no behaviour is attached.
 */
package app.relay

enum class ConnectState {
    Connecting,
    Fail,
    Complete,
}
