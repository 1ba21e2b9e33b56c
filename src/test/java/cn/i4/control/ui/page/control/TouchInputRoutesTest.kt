package cn.i4.control.ui.page.control

import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import app.control.actions.focusView
import app.device.MmkvHolder
import app.risk.InputMode
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import proto.Desktop

/**
 * Touch mode and its gestures on the desktop, and a USB keyboard and mouse, on the connected
 * Control page (as in ControlScreenRoutesTest): what each sends to the remote-PC stand-in.
 */
@Config(qualifiers = "w411dp-h891dp")
class TouchInputRoutesTest : ControlSessionTest() {
    /**
     * Rebuilt from pc.received on every call, so later calls also include events that arrived
     * after earlier ones.
     */
    private fun mouseEvents() = pc!!.received.filter { it.hasMouseEvent() }.map { it.mouseEvent }

    /**
     * Formats an event compactly, such as "1@25,18" for the left button down at x 25, y 18. This
     * makes sequences easy to compare and print in failure messages.
     */
    private fun Desktop.MouseEvent.at() = "${mask}@$x,$y"

    @Test
    fun theMenusMouseItemSwitchesToTouchModeWhereATapClicksUnderTheFinger() {
        val (_, model) = connected("900000301")
        openMenu()
        compose.onNodeWithText("Mouse").performClick()
        await("touch mode") { model.inputGestureStore.gestureStateFlow.value.operateMode == InputMode.TouchMode }
        // Switching to touch mode stores false under ControlModePointerTouch in MMKV. The default
        // true in the read means an unwritten key would fail this check.
        assertFalse(MmkvHolder.mmkv.getBoolean("ControlModePointerTouch", true))
        // a tap beside the menu closes it
        compose.onRoot().performTouchInput { click(Offset(width / 2f, 40f)) }
        await("the menu closed") { !model.menuController.menuStateFlow.value.menuState }
        // Closing the menu with a tap must not reach the PC as a click.
        assertTrue(mouseEvents().isEmpty())

        // the left button goes down and up where the finger is on the PC's 64x36 screen
        val finger = Offset(100f, 300f)
        compose.onRoot().performTouchInput { click(finger) }
        // Skips events until the first press, then waits for a later release, so the whole click
        // has arrived.
        await("the click on the PC") { mouseEvents().dropWhile { it.mask != 1 }.any { it.mask == 0 } }
        val at = onThePc(finger, model)
        val click = mouseEvents().dropWhile { it.mask != 1 }
        assertEquals(listOf(1, 0), click.map { it.mask }.take(2))
        // The press and the release must both sit at the mapped point, truncated to whole pixels
        // as the events carry it.
        assertTrue(mouseEvents().map { it.at() }.toString(), click.all { it.x == at.x.toInt() && it.y == at.y.toInt() })
    }

    @Test
    fun aLongPressInTouchModeClicksOnceAndADragHoldsTheLeftButton() {
        val (_, model) = connected("900000302", touchMode = true)

        // held past the long-press timeout: one click where it is held (two would be a double click)
        val held = Offset(100f, 300f)
        compose.onRoot().performTouchInput { longClick(held) }
        await("the long press on the PC") { mouseEvents().any { it.mask == 1 } && mouseEvents().last().mask == 0 }
        val at = onThePc(held, model)
        val press = mouseEvents()
        // Leading mask-0 moves are dropped. distinct() then giving [1, 0] means every press event
        // comes before every release event, with no second press after a release.
        assertEquals(press.map { it.at() }.toString(), listOf(1, 0), press.map { it.mask }.dropWhile { it == 0 }.distinct())
        assertEquals(1, press.count { it.mask == 1 })
        assertTrue(press.all { it.x == at.x.toInt() && it.y == at.y.toInt() })

        // a slow drag: the button goes down where the finger lands, stays down, and comes up where it lifts
        val from = Offset(60f, 200f)
        val to = Offset(300f, 500f)
        compose.onRoot().performTouchInput { swipe(from, to, 900) }
        // Takes only events after the long press and skips any mask-0 moves before the drag's
        // press, so the first event is the press.
        fun drag() = mouseEvents().drop(press.size).dropWhile { it.mask == 0 }
        await("the drag on the PC") { drag().any { it.mask == 0 } }
        val drag = drag()
        val start = onThePc(from, model)
        val end = onThePc(to, model)
        assertEquals(drag.map { it.at() }.toString(), "1@${start.x.toInt()},${start.y.toInt()}", drag.first().at())
        // Every event except the final release keeps the left button down, so the drag never lets
        // go in the middle.
        assertTrue(drag.dropLast(1).all { it.mask == 1 })
        assertEquals("0@${end.x.toInt()},${end.y.toInt()}", drag.last().at())
    }

    @Test
    fun touchModesFloatingMouseClicksAndMovesThePcsPointer() {
        val (_, model) = connected("900000305", touchMode = true)
        val gestures = model.inputGestureStore.gestureStateFlow
        // a tap on the collapsed mouse (45dp) opens its pad (199x164dp) there
        compose.onRoot().performTouchInput { click(gestures.value.mouseOffset + Offset(22.dp.toPx(), 22.dp.toPx())) }
        await("the open mouse") { gestures.value.mouseState }
        compose.waitForIdle()
        // The pad opens at mouseOffset, and the key positions below are measured from there.
        val pad = gestures.value.mouseOffset

        // its right key right-clicks where it points (the right-button bit, 4, on and off)
        compose.onRoot().performTouchInput { click(pad + Offset(123.dp.toPx(), 35.dp.toPx())) }
        await("the right click") { mouseEvents().any { it.mask == 4 } && mouseEvents().last().mask == 0 }
        val right = mouseEvents().dropWhile { it.mask != 4 }
        assertEquals(listOf(4, 0), right.map { it.mask })
        // The right button's press and release share the same coordinates, compared after the "@".
        assertEquals(right[0].at().substringAfter('@'), right[1].at().substringAfter('@'))

        // dragging the pad down-right moves the PC's pointer down-right, no button held; its left key clicks there
        val before = mouseEvents().size
        compose.onRoot().performTouchInput { swipe(pad + Offset(60.dp.toPx(), 120.dp.toPx()), pad + Offset(140.dp.toPx(), 180.dp.toPx()), 400) }
        compose.waitForIdle()
        val now = gestures.value.mouseOffset
        compose.onRoot().performTouchInput { click(now + Offset(57.dp.toPx(), 35.dp.toPx())) }
        await("the left click") { mouseEvents().drop(before).any { it.mask == 1 } && mouseEvents().last().mask == 0 }
        // Everything after the right click and before the next press is pointer motion.
        val moved = mouseEvents().drop(before).takeWhile { it.mask != 1 }
        val left = mouseEvents().drop(before + moved.size)
        assertTrue(moved.map { it.at() }.toString(), moved.isNotEmpty() && moved.all { it.mask == 0 })
        // The pointer ends further right and further down than the right click, matching the pad
        // dragged down and to the right.
        assertTrue(moved.last().x > right[0].x && moved.last().y > right[0].y)
        // The left click happens exactly where the motion ended: a press and then a release at the
        // last moved position.
        assertEquals(listOf("1@${moved.last().x},${moved.last().y}", "0@${moved.last().x},${moved.last().y}"), left.map { it.at() })
    }

    @Test
    fun touchModesTwoFingersZoomAndMoveThePictureAndATwoFingerTapRightClicks() {
        val (_, model) = connected("900000306", touchMode = true)
        val gestures = model.inputGestureStore.gestureStateFlow
        val scale = gestures.value.scale
        // Two pointers go down, stay down 60 event-time ms, and lift. Two of these taps 120 ms
        // apart count as a double tap.
        fun TouchInjectionScope.twoFingerTap(a: Offset, b: Offset) { down(0, a); down(1, b); advanceEventTime(60); up(0); up(1) }
        // two two-finger taps in a row: the picture is zoomed twofold
        compose.onRoot().performTouchInput { twoFingerTap(Offset(100f, 300f), Offset(200f, 300f)); advanceEventTime(120); twoFingerTap(Offset(100f, 300f), Offset(200f, 300f)) }
        // The scale must be exactly twice the starting scale, not merely larger.
        await("the 2x zoom") { gestures.value.scale == 2 * scale }

        // two fingers dragged to the left take the picture with them
        val offset = gestures.value.offset
        compose.onRoot().performTouchInput {
            down(0, Offset(200f, 300f)); down(1, Offset(300f, 300f))
            // Ten steps of -12 px on both fingers move them 120 px to the left together, without
            // changing the distance between them.
            repeat(10) { updatePointerBy(0, Offset(-12f, 0f)); updatePointerBy(1, Offset(-12f, 0f)); move() }
            up(0); up(1)
        }
        await("the picture moved") { gestures.value.offset.x < offset.x }

        // fingers spread apart zoom in further
        compose.onRoot().performTouchInput { pinch(Offset(150f, 400f), Offset(100f, 400f), Offset(250f, 400f), Offset(300f, 400f)) }
        await("the pinch zoom") { gestures.value.scale > 2 * scale }

        // a lone two-finger tap right-clicks on the PC (the right-button bit, 4, on and off); none of it pressed the left button
        compose.onRoot().performTouchInput { twoFingerTap(Offset(100f, 300f), Offset(200f, 300f)) }
        await("the right click") { mouseEvents().any { it.mask == 4 } && mouseEvents().last().mask == 0 }
        assertEquals(listOf(4, 0), mouseEvents().dropWhile { it.mask != 4 }.map { it.mask })
        // None of the zoom, move or tap gestures sent a left-button press.
        assertTrue(mouseEvents().map { it.at() }.toString(), mouseEvents().none { it.mask == 1 })
    }

    @Test
    fun aUsbKeyboardsKeyIsPressedAndReleasedOnThePc() {
        val (pc, _) = connected("900000303")
        awaitTheUsbView()

        // as the window hands a hardware key to the focused view: A down, then up
        val t = SystemClock.uptimeMillis()
        // The arguments are downTime, eventTime, action, key code, repeat 0, meta state 0, device
        // id 7, scan code 30, flags 0 and the keyboard source. The ACTION_UP repeats them with
        // eventTime 80 ms later.
        go { activity.dispatchKeyEvent(KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 7, 30, 0, InputDevice.SOURCE_KEYBOARD)) }
        go { activity.dispatchKeyEvent(KeyEvent(t, t + 80, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, 0, 7, 30, 0, InputDevice.SOURCE_KEYBOARD)) }
        await("the key's release on the PC") { pc.received.any { it.hasKeyEvent() && it.keyEvent.flags == 0 } }
        // the A key's USB usage code, pressed (flag 4) once, then released (0)
        val keys = pc.received.filter { it.hasKeyEvent() }.map { "${Integer.toHexString(it.keyEvent.usbKeycode)}/${it.keyEvent.flags}" }
        assertEquals(listOf("70004/4", "70004/0"), keys)
        // Keyboard input must not produce any mouse message.
        assertTrue(pc.received.none { it.hasMouseEvent() })
    }

    @Test
    fun aUsbMouseCapturedByThePageMovesAndScrollsOnThePc() {
        val (pc, model) = connected("900000304")
        awaitTheUsbView()
        // the page asks for the mouse (Robolectric's window has no input channel and logs the request) ...
        assertTrue(ShadowLog.getLogs().any { it.msg == "No input channel to request Pointer Capture." })
        // ... and the system grants it, as its input channel would
        val window = activity.window.decorView.parent
        // The decor view's parent is the window's ViewRootImpl. Its private
        // dispatchPointerCaptureChanged(true) is called by reflection to deliver the grant that
        // Robolectric's window cannot.
        window.javaClass.getDeclaredMethod("dispatchPointerCaptureChanged", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(window, true)
        await("the capture") { focusView!!.hasPointerCapture() }

        // a relative move shifts the page's cursor by as much and the PC's pointer with it
        val cursor = model.deviceRepository.pointerState.value.cursorOffset
        go { activity.window.decorView.dispatchCapturedPointerEvent(mouse(MotionEvent.ACTION_MOVE, x = 40f, y = 30f)) }
        await("the pointer on the PC") { mouseEvents().isNotEmpty() }
        assertEquals(cursor + Offset(40f, 30f), model.deviceRepository.pointerState.value.cursorOffset)
        // the wheel turned up: the wheel-up bit (8) on and off, where the pointer now is
        go { activity.window.decorView.dispatchCapturedPointerEvent(mouse(MotionEvent.ACTION_SCROLL, vscroll = 1f)) }
        await("the wheel on the PC") { mouseEvents().any { it.mask == 8 } && mouseEvents().last().mask == 0 }
        // The last event without the wheel bit is the wheel's own release. Its coordinates are
        // therefore where both wheel events must be.
        val pointer = mouseEvents().last { it.mask != 8 }.let { "${it.x},${it.y}" }
        val wheel = mouseEvents().dropWhile { it.mask != 8 }
        assertEquals(mouseEvents().map { it.at() }.toString(), listOf("8@$pointer", "0@$pointer"), wheel.map { it.at() })
        assertTrue(pc.received.none { it.hasKeyEvent() })
    }

    /** Waits for the page's USB input view to take the focus it asks for once the session is up. */
    private fun awaitTheUsbView() = await("the USB input view's focus") {
        // Each poll releases 100 ms of queued main-thread work, so the view can request focus and
        // receive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        focusView?.isFocused == true
    }

    /** A USB mouse's event as the captured pointer delivers it (relative motion, wheel axis). */
    private fun mouse(action: Int, x: Float = 0f, y: Float = 0f, vscroll: Float = 0f): MotionEvent {
        val t = SystemClock.uptimeMillis()
        // One pointer, id 0, of the mouse tool type. Its x and y hold the relative motion, and
        // AXIS_VSCROLL holds the wheel.
        val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_MOUSE })
        val coords = arrayOf(MotionEvent.PointerCoords().apply { this.x = x; this.y = y; setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll) })
        // The arguments are pointer count 1, meta and button state 0, precision 1, device id 7,
        // edge flags 0, the relative-mouse source and flags 0.
        return MotionEvent.obtain(t, t, action, 1, props, coords, 0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_MOUSE_RELATIVE, 0)
    }

    /** Where a touch at [point] (root coordinates) lies on the PC's screen: its place on the shown desktop picture. */
    private fun onThePc(point: Offset, model: ControllerViewModel): Offset {
        // Searches the view tree depth first and returns the first GLSurfaceView found.
        fun find(v: View): View? = v as? GLSurfaceView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val at = IntArray(2).also { find(activity.window.decorView)!!.getLocationInWindow(it) }
        // The surface's window position minus the compose root's window position gives the
        // surface's origin in root coordinates.
        val origin = Offset(at[0].toFloat(), at[1].toFloat()) - compose.onRoot().fetchSemanticsNode().positionInWindow
        val gestures = model.inputGestureStore.gestureStateFlow.value
        // The width ratio scales both axes, so y is scaled by the same factor as x.
        return (point - origin) * (gestures.desktop.width / gestures.surface.width)
    }
}
