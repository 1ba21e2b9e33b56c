package graphics

/** The app's name for a Compose colour value. */
typealias AlphaKt = androidx.compose.ui.graphics.Color
