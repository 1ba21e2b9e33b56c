/*
 * Suspends for duration milliseconds, then calls finishAnimate, but only when animShake is true.
 */
package animation

import kotlinx.coroutines.delay

suspend fun shakeFinishCoroutine(
    animShake: Boolean,
    duration: Int,
    finishAnimate: () -> Unit
) {
    if (animShake) {
        delay(duration.toLong())
        finishAnimate()
    }
}
