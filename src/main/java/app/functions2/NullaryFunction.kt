/*
 * Names the function type taking no arguments and returning R.
 */
package app.functions2

typealias NullaryFunction<R> = () -> R
