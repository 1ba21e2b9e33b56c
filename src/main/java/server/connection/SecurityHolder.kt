package server.connection

/** Cipher state of one client connection of the host side. */
class SecurityHolder
