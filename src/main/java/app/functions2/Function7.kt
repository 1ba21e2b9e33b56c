/*
 * Names the function type taking seven arguments and returning R.
 */
package app.functions2

typealias Function7<P1, P2, P3, P4, P5, P6, P7, R> = (P1, P2, P3, P4, P5, P6, P7) -> R
