package app.ui.state

import androidx.compose.runtime.Immutable

/**
 * Spacing kept around the card drawn by [drawCardShadow].
 */
@Immutable
open class Elevation {

    /**
     * Every side is zero, so the padding around the card defaults to nothing.
     */
    val defaultElevation = 0f

    val pressedElevation = 0f

    val hoveredElevation = 0f

    val focusedElevation = 0f


    class Default : Elevation()
}
