package mouse

import androidx.compose.runtime.State
import app.control.mouse.getMaxDrag
import app.control.mouse.getMinDrag
import app.device.DisplayUtils.dpToPx
import cn.i4.control.ui.page.control.gesture.InputGestures

/** How far the expanded virtual mouse (199 by 164dp) reaches from its offset along its long side, in px. */
fun getHeight(): Float = dpToPx(199)

/** Topmost y the virtual mouse may take on the zoomed surface. */
fun State<InputGestures>.topMouseRatio(): Float = getMinDrag

/** Lowest y the virtual mouse may take, keeping it above the screen's end. */
fun State<InputGestures>.bottomMouseRatio(): Float = getMaxDrag
