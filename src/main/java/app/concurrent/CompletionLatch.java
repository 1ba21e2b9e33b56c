/*
 * Marker implementation carrying a one-count latch that releases waiters once.
 */
package app.concurrent;

import java.util.concurrent.CountDownLatch;

public final class CompletionLatch implements CompletionMarker, ResultMarker {
    public final CountDownLatch latch = new CountDownLatch(1);
}
