/*
 * Names the function type taking five arguments and returning R.
 */
package app.functions2

typealias QuinaryFunction<P1, P2, P3, P4, P5, R> = (P1, P2, P3, P4, P5) -> R
