package app.control.status

/** Process-wide flags of the control screen's session. */
object RemoteStatusFlags {
    /** Whether a window was opened on the host after connecting. */
    @JvmField var connetedOpenWindow = false

    /** Set while a disconnect started from the control screen is running; cleared when a new session starts. */
    @JvmField var isDisconnecting = false
}
