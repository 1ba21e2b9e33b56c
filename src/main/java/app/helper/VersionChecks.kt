/*
 * Compares dotted version strings part by part, used to check peers against TARGET_CLIENT_VERSION.
 */
package app.helper

/** PC client version from which the newer relay handshake and commands apply. */
const val TARGET_CLIENT_VERSION = "1.0.17"

/**
 * Non-numeric parts are dropped, not read as zero: "1.0.beta.3" reads as 1, 0, 3.
 */
private fun versionParts(version: String): List<Int> =
    version.split(".").mapNotNull { it.trim().toIntOrNull() }

/** True when [version] is older than this target version (dotted numbers, compared part by part). */
fun String.isVersionBelow(version: String): Boolean {
    val target = versionParts(this)
    val current = versionParts(version)
    // A version with no numeric part counts as below the target.
    if (current.isEmpty()) return true
    // Missing parts count as zero, so "1.0" equals "1.0.0", and the first differing part decides.
    // Example: target 1.0.17 and version 1.0.9 differ at 9 < 17, so the version is below.
    for (i in 0 until maxOf(target.size, current.size)) {
        val t = target.getOrElse(i) { 0 }
        val c = current.getOrElse(i) { 0 }
        if (c != t) return c < t
    }
    return false
}

/**
 * JvmName is needed because the extension compiles to the same JVM signature,
 * isVersionBelow(String, String).
 */
@JvmName("isVersionBelowTarget")
fun isVersionBelow(target: String, version: String): Boolean = target.isVersionBelow(version)

/** True when the target client version is at most [version], i.e. the peer is that new or newer. */
fun isAtMostTargetVersion(version: String): Boolean = !TARGET_CLIENT_VERSION.isVersionBelow(version)

@JvmName("isAtMostTargetVersionExt")
fun String.isAtMostTargetVersion(): Boolean = isAtMostTargetVersion(this)
