/*
 * One shared DownloadParams instance, exposed to Java as a static field.
 */
package app.download

/** Default request settings. */
object RequestDefaults {
    @JvmField
    val SETTINGS = DownloadParams()
}
