package server.connection

/** Data the connected client has sent (its desktop config, parsed by ClientConfigParser). */
class ClientDataStore
