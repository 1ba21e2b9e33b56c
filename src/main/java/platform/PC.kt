package platform

/** The computer side of a remote session. */
object PC {
    /** Client platform code of the computer (the key "1" of the client-version table). */
    const val targetClientPlatform = 1
}
