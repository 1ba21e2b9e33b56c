/*
 * Re-exports the gesture holder type and the press detector in this package, so the pointer widget
 * builds against these names.
 */
package control

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.custom.detectPressAndUp as detectPressAndUpOnHolder

// The gesture holder and press detector (app.gesture.custom) under the names the pointer widget imports.

typealias WidgetController = app.gesture.custom.GestureInputHolder

/**
 * Forwards both callbacks unchanged to the detector, run in the same pointer input scope.
 */
suspend fun PointerInputScope.detectPressAndUp(onPress: (Offset) -> Unit, onUp: () -> Unit) =
    detectPressAndUpOnHolder(onPress, onUp)
