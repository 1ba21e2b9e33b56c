/*
 * Names the function type taking eight arguments and returning R.
 */
package app.functions2

typealias Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> = (P1, P2, P3, P4, P5, P6, P7, P8) -> R
