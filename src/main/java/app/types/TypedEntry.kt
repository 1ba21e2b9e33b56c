/*
 * Declares TypedEntry, an empty generic interface with type parameters T and D.
 */
package app.types

interface TypedEntry<T, D>
