package util

import app.helper.TARGET_CLIENT_VERSION
import app.helper.isVersionBelow

/** True when the PC client [version] is older than the client version the app targets. */
fun isVersionBelow(version: String): Boolean = TARGET_CLIENT_VERSION.isVersionBelow(version)
