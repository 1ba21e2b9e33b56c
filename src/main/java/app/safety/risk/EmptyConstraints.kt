/*
 * Constraint block that adds no links, so the element keeps the layout's default placement.
 */
package app.safety.risk

import androidx.constraintlayout.compose.ConstrainScope

object EmptyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

    }
}
