/*
 * Builds one set of connection objects: a sender, a security holder, and a session that shares
 * that sender with a fresh data store.
 */
package app.core2

import server.connection.ClientDataStore
import server.connection.HandshakeHandler
import server.connection.SecurityHolder
import server.connection.ServerSession
import server.connection.SingleThreadSender

class AppContainer {
    val stateStore: SingleThreadSender
    val eventBus: SecurityHolder
    val repository: ServerSession

    init {
        this.stateStore = SingleThreadSender()
        this.eventBus = SecurityHolder()
        val dataStore = ClientDataStore()
        this.repository = ServerSession(this.stateStore, dataStore)
        // The handler is built around the session and not stored, so any effect must come from its
        // constructor.
        HandshakeHandler(this.repository)
    }
}
