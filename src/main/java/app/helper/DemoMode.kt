package app.helper

/**
 * Set while this phone itself is logging the account out (account destroy), so the logout the
 * server then pushes is not shown as a forced logout; app.session.activeLogoutCoroutine clears it.
 */
@Volatile
var demoModeEnabled: Boolean = false
