/*
 * Three getters that read the provider again on every access, so each returns the current
 * appNavController rather than a copy stored once.
 */
package app.state

/** NavControllerProvider.appNavController under the names its callers read it by. */
val LocalNavController get() = NavControllerProvider.appNavController
val LocalAppNavController get() = LocalNavController
val NavControllerLocal get() = LocalNavController
