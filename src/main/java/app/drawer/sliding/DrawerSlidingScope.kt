package app.drawer.sliding

/** Receiver of a [DrawerSliding] item's content: the box it is drawn in. */
typealias DrawerSlidingScope = androidx.compose.foundation.layout.BoxScope
