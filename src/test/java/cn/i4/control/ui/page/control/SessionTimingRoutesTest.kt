/*
 * Tests the Control page's time-driven behaviour by moving Robolectric's clock instead of waiting
 * in real time. clockTo turns a target uptime into one step of ShadowSystemClock, and idling the
 * main Looper lets the delayed work that is due actually run. Each test reads its start point from
 * noOperationTimeData, either recordTime (the last input) or autoEndRecordTime (when the question
 * appeared), and moves the clock relative to it. Targets land half a second past each whole
 * second, so the ticks that count seconds have clearly crossed it.
 */
package cn.i4.control.ui.page.control

import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.control.menu3.ControlMenuItem
import app.desktop.state.VideoSessionState
import app.storage.StoragePaths
import cn.i4.remote.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSystemClock
import remote.status.ConnectStatus

/**
 * The Control page's clocks: the session recording started from the menu (record bar with its
 * running time, the PC's frames into a file of the record folder) and the idle auto-end (after 20
 * minutes without a touch a question counts a minute down, then the session ends).
 *
 * The idle timer and the record bar read the wall clock (System.currentTimeMillis); Robolectric
 * instruments their classes (instrumentedPackages) so that they read the emulated phone's clock,
 * which the test moves on (SystemClock).
 */
@Config(
    qualifiers = "w411dp-h891dp",
    instrumentedPackages = [
        "control.timing.", "app.control.viewmodel.RecordTimeHandler",
        "app.control.actions.RecordDurationCoroutine", "app.control.actions.RecordTimeCollector",
    ],
)
class SessionTimingRoutesTest : ControlSessionTest() {
    /**
     * Formats a string resource with the activity, so expected labels match exactly what the page
     * shows.
     */
    private fun text(id: Int, vararg args: Any) = activity.getString(id, *args)
    /**
     * Checks whether any node currently shows exactly [text], returning true or false instead of
     * failing the test the way an assertion would.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theMenusRecordItemRecordsThePcsScreenUntilTheRecordBarEndsIt() {
        // the phone's AVC encoder: frames pass through as plain data, as the decoder stand-in's do
        val frame = 64 * 36 * 3 / 2
        // This encoder copies its input buffer to its output unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(frame, frame) { input, output -> output.put(input) })
        val (_, model) = connected("900000401")
        val folder = File(StoragePaths.desktopRecordDir.value)
        // Files already in the folder are noted first, so the recording can be picked out below as
        // the single new file.
        val earlier = folder.listFiles().orEmpty().toSet()

        openMenu()
        compose.onNodeWithText(text(R.string.control_menu_record)).performClick()
        await("the record bar") { shown(text(R.string.control_menu_start_recording)) }
        assertTrue(ControlMenuItem.RecordEndItem in model.pointerRepository.menuStateView.value.menuBars.value)
        // the bar counts the time recorded
        await("3 s recorded") {
            // The Looper is idled one second at a time only while less than 3000 ms has been
            // recorded. Without this, the label would stop at the time reached and never show
            // "00:00:03".
            if (model.pointerRepository.recordStateView.value.recordDuration < 3000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown("00:00:03")
        }

        // the PC draws its screen again after a click: the frames go into a new file of the record folder
        val file = folder.listFiles()!!.single { it !in earlier }
        assertTrue(file.name, file.name.startsWith("Record_") && file.name.endsWith(".mp4"))
        compose.onRoot().performTouchInput { click(center) }
        // The click makes the PC send its picture again. Waiting for at least 3456 bytes means at
        // least one whole frame has reached the file.
        await("frames in the file") { file.length() >= frame }

        // the bar's stop button (after the time) ends it; the menu offers Record again
        val time = compose.onNodeWithText("00:00:03").fetchSemanticsNode().boundsInRoot
        Thread.sleep(450) // at a user's pace: the app's delayed clicks drop a click within 400 ms of the last one
        // Clicks 36dp to the right of the time label's right edge, level with its centre, which is
        // where the stop button sits in this layout.
        compose.onRoot().performTouchInput { click(Offset(time.right + 36.dp.toPx(), time.center.y)) }
        await("the recording ended") { !shown(text(R.string.control_menu_start_recording)) }
        val bytes = file.readBytes()
        // The file must hold at least one frame and consist only of 0x80 bytes, so it holds
        // nothing but the passed-through frame data.
        assertTrue("${bytes.size} bytes", bytes.size >= frame && bytes.all { it == 0x80.toByte() })
        Thread.sleep(450)
        openMenu()
        // After the recording ends, the menu shows the Record item again and no longer shows the
        // record-end item.
        compose.onNodeWithText(text(R.string.control_menu_record)).assertExists()
        assertFalse(shown(text(R.string.control_menu_record_end)))
    }

    @Test
    fun anIdleSessionAsksAMinuteBeforeItEndsAndThenEndsItself() {
        // 20 minutes without a touch: the question, its end button counting the minute down
        val model = idleUntilAsked("900000402")
        val timing = model.noOperationTimeData
        // autoEndRecordTime is when the question appeared, and the countdown steps below are
        // measured from it.
        val asked = timing.autoEndRecordTime
        compose.onNodeWithText(text(R.string.control_auto_end_content)).assertExists()
        compose.onNodeWithText(text(R.string.control_auto_end_right_button, 60)).assertExists()
        // 15.5 s after the question, the button shows 60 - 15 = 45. The extra half second keeps
        // the check clear of the second's boundary.
        clockTo(asked + 15_500)
        await("15 s counted down") { shown(text(R.string.control_auto_end_right_button, 45)) }

        // the minute runs out: the session ends as the exit does
        clockTo(asked + 60_500)
        await("back home") { nav.currentDestination?.route == "Main_Home" }
        // the session's parts are released over 1.2 s of the phone's clock
        await("the session ended") {
            // Each poll releases 200 ms of delayed work, so the 1.2 s shutdown finishes after
            // about six polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            !VideoSessionState.connected
        }
        assertFalse(model.uiState.value.autoEndDialogEnabled)
    }

    @Test
    fun aTickThatSkipsTheExactSecondStillAsksAndStillEndsTheSession() {
        // the phone's ticks drift: the first one after 20 minutes reads 1201 s, the first after the minute 61 s
        val (_, model) = connected("900000404")
        val timing = model.noOperationTimeData
        // 1,201.5 s after the last input, the first tick reads 1201 rather than 1200. The question
        // must appear even though no tick hit exactly 1200.
        clockTo(timing.recordTime + 1_201_500)
        await("the auto-end question") { model.uiState.value.autoEndDialogEnabled && timing.autoEndRecordTime != 0L }
        // Likewise, the end must come on the tick that reads 61 s, one past the exact minute.
        clockTo(timing.autoEndRecordTime + 61_500)
        await("back home") { nav.currentDestination?.route == "Main_Home" }
    }

    @Test
    fun keepingControlLeavesTheSessionOnAndATouchStartsTheIdleTimeAgain() {
        val model = idleUntilAsked("900000403")
        val timing = model.noOperationTimeData
        clockTo(timing.autoEndRecordTime + 5_500)
        await("5 s counted down") { shown(text(R.string.control_auto_end_right_button, 55)) }

        // The left button keeps control: the question closes and the session stays connected.
        compose.onNodeWithText(text(R.string.control_auto_end_left_button)).performClick()
        await("the question closed") { !model.uiState.value.autoEndDialogEnabled }

        // ten minutes on, a touch on the screen: the question comes 20 minutes after it, the session still on
        clockTo(SystemClock.uptimeMillis() + 600_000)
        // The clock is read before the tap, so recordTime at or after this value proves that the
        // tap reset the idle time.
        val touched = SystemClock.uptimeMillis()
        touchTheScreen()
        await("the touch counted") { timing.recordTime >= touched }
        // Counting 20 minutes from the new recordTime, rather than from the first question, shows
        // that the timer started again at the touch.
        clockTo(timing.recordTime + 1_200_500)
        await("the question again") { model.uiState.value.autoEndDialogEnabled }
        assertTrue(shown(text(R.string.control_auto_end_right_button, 60)))
        assertEquals(ConnectStatus.Succeeded, model.uiState.value.connectState.state)
        assertTrue(VideoSessionState.connected)
        // The page is still Control, so keeping control did not navigate away.
        assertEquals("Control", nav.currentDestination?.route)
    }

    /** Moves the phone's clock on to [time] (SystemClock's milliseconds). */
    /** Connects to [code], then lets 20 minutes pass without input until the auto-end question is up. */
    private fun idleUntilAsked(code: String): ControllerViewModel {
        val (_, model) = connected(code)
        val timing = model.noOperationTimeData
        clockTo(timing.recordTime + 1_200_500)
        await("the auto-end question") { model.uiState.value.autoEndDialogEnabled && timing.autoEndRecordTime != 0L }
        return model
    }

    /**
     * Converts an absolute uptime into the step that advanceBy takes. For example, with uptime
     * 5_000 and target 1_205_500, the clock advances by 1_200_500 ms.
     */
    private fun clockTo(time: Long) = ShadowSystemClock.advanceBy(Duration.ofMillis(time - SystemClock.uptimeMillis()))

    /** A tap in the middle of the screen as the phone delivers it: through the activity's window. */
    private fun touchTheScreen() = go {
        val view = activity.window.decorView
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }
}
