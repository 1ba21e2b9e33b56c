/*
 * Names the function type taking six arguments and returning R.
 */
package app.functions2

typealias Function6<P1, P2, P3, P4, P5, P6, R> = (P1, P2, P3, P4, P5, P6) -> R
