package theme

import androidx.compose.ui.graphics.Shape
import app.ui.shape.cornerShape

/** The pill shape (app.ui.shape.cornerShape) under the name these callers import. */
val capsuleShape: Shape get() = cornerShape
