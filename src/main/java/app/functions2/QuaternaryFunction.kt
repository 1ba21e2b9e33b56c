/*
 * Names the function type taking four arguments and returning R.
 */
package app.functions2

typealias QuaternaryFunction<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R
