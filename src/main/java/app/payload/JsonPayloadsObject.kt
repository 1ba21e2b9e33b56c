/*
 * Object-call form of the top-level buildRegistrationJson; it only forwards.
 */
package app.payload

/** The payload builders of JsonPayloads.kt, called through the object name. */
object JsonPayloads {
    fun buildRegistrationJson(registrationID: String): String = app.payload.buildRegistrationJson(registrationID)
}
