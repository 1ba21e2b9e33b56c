/*
 * Marks a function with a sequence number that is kept at runtime for reflection.
 */
package app.connect

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MessageSequence(
    val sequence: Int = 0
)
