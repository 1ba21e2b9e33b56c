/*
 * Names the function type taking one argument and returning R.
 */
package app.functions2

typealias UnaryFunction<P1, R> = (P1) -> R
