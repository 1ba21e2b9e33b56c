package server.connection

/** Handshake of a new client session. */
class HandshakeHandler(val session: ServerSession)
