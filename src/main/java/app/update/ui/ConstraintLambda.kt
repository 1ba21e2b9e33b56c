/*
 * An untyped constraint block for a ConstraintLayout reference. It casts its argument to
 * ConstrainScope, so any other argument throws ClassCastException, and it returns Unit.
 */
package app.update.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Pins all four edges to the parent. */
object ConstraintLambda : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        val scope = a as ConstrainScope
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        return Unit
    }
}
