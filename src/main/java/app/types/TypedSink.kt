/*
 * Declares TypedSink, an empty interface extending TypedSource with the same T and V.
 */
package app.types

interface TypedSink<T, V> : TypedSource<T, V>
