/*
 * Declares TypedSource, an empty generic interface over T and V that TypedSink extends.
 */
package app.types

interface TypedSource<T, V>
