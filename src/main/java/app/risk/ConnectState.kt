/*
 * Lists three connection states: DisNetwork, Connecting and Complete.
 */
package app.risk

enum class ConnectState {
    DisNetwork,
    Connecting,
    Complete
}
