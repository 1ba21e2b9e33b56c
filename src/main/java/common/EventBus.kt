package common

/** Process-wide values the connect flow shares with the session screens. */
object EventBus {
    /** Client platform of the computer being connected. */
    @Volatile
    var demoModeEnabled = 0
}
