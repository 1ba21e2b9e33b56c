package server.connection

/** One client session of the host side: its sender and the client's data. */
class ServerSession(
    val sender: SingleThreadSender,
    val dataStore: ClientDataStore
)
