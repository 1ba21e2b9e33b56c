/*
 * Names the function type taking two arguments and returning R.
 */
package app.functions2

typealias BinaryFunction<P1, P2, R> = (P1, P2) -> R
