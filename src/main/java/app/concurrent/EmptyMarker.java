/*
 * Provides a single shared instance of a class with no state.
 */
package app.concurrent;

public final class EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
