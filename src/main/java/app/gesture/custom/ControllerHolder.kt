package app.gesture.custom

/** The session's gesture holder under the name the mouse and pointer code use. */
typealias ControllerHolder = GestureInputHolder
