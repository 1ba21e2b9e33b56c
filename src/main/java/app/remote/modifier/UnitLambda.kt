/*
 * A shared no-op lambda that takes nothing and returns Unit.
 */
package app.remote.modifier

val UnitLambda = { }
