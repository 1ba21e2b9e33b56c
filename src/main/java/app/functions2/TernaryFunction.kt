/*
 * Names the function type taking three arguments and returning R.
 */
package app.functions2

typealias TernaryFunction<P1, P2, P3, R> = (P1, P2, P3) -> R
