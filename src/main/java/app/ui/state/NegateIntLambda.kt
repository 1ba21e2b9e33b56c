/*
 * A stateless function object that returns the negation of its argument. Int.MIN_VALUE overflows
 * and returns itself.
 */
package app.ui.state

/**
 * 返回其Int的负值的 Lambda
 */
object NegateIntLambda : (Int) -> Int {
    override fun invoke(int: Int): Int = -int
}
