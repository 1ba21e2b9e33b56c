package app.helper

/** Set when the server refuses this device's registration (code 200010); quick connect is then refused. */
@Volatile
var registrationRefused: Boolean = false
