/*
 * Empty marker interface, implemented here by CompletionLatch.
 */
package app.concurrent;

public interface CompletionMarker {
}
