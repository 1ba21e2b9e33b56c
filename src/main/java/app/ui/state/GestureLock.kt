package app.ui.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import app.lock.view.PatternLockView
import app.theme.SharedState

// Not set by GestureLock; each call of the composable creates its own view
var gestureLockView: PatternLockView? = null

/**
 * Hosts a PatternLockView created for each call of this composable; setup runs in the factory
 * and callers' values are pushed in on every update.
 */
@Composable
fun GestureLock(
    modifier: Modifier = Modifier,
    touchable: Boolean = true,
    isDrawTrack: Boolean = true,
    answer: String = "",
    mode: Int = 0,
    tryCount: Int = 4,
    onLockLayoutInit: (PatternLockView) -> Unit = {},
    onFirstFinished: (solution: List<Int>) -> Unit = {},
    onSettingFinished: (isFinished: Boolean, answer: List<Int>) -> Unit = { _, _ -> },
    onCountUnmatched: (restTryCount: Int, tryCount: Int) -> Unit = { _, _ -> },
    tryCountOutBounds: () -> Unit = {},
    onGestureFinished: (isMatched: Boolean, verifyList: ArrayList<Int>) -> Unit = { _, _ -> }
) {
    // With the track hidden, transparent colours keep the path invisible while input still works.
    val color = if (isDrawTrack) {
        SharedState.defaultState.current.unit1
    } else {
        Color.Transparent
    }
    val unmatchedPathColor = if (isDrawTrack) {
        android.graphics.Color.RED
    } else {
        android.graphics.Color.TRANSPARENT
    }
    // Rebuilt only when the init callback or mode changes; each call creates a new view with the
    // given context and runs the init callback and fixed settings on it.
    val factory = remember(onLockLayoutInit, mode) { { context: Context ->
        PatternLockView(context).apply {
            onLockLayoutInit(this)
            this.mode = mode
            setPathWidth(5f)
            dotCount = 3
            minCount = 4
        }
    } }
    // Listeners are replaced on every update so the view always calls the latest lambdas.
    val update: (PatternLockView) -> Unit = remember(answer, tryCount, touchable, color, unmatchedPathColor, isDrawTrack, onCountUnmatched, onFirstFinished, onSettingFinished, onGestureFinished, tryCountOutBounds) { { gestureLockView: PatternLockView ->
        gestureLockView.apply {
            setAnswer(answer)
            setTryTimes(tryCount)
            this.touchable = touchable
            touchedPathColor = color.toArgb()
            matchedPathColor = color.toArgb()
            this.unmatchedPathColor = unmatchedPathColor
            this.drawTrack = isDrawTrack

            setOnLockResetListener(AnswerCallbacks(onCountUnmatched, onFirstFinished, onSettingFinished))
            setOnLockVerifyListener(ChooseListCallbacks(onGestureFinished, tryCountOutBounds))
        }
    } }
    AndroidView(factory = factory, modifier = modifier, update = update)
}
