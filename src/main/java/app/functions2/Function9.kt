/*
 * Names the function type taking nine arguments and returning R.
 */
package app.functions2

typealias Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> = (P1, P2, P3, P4, P5, P6, P7, P8, P9) -> R
