/*
 * Pairs a text label with an expiry time held as a long.
 */
package app.concurrent;

public final class TimestampedValue {
    public String label;
    public long expiresAt;
}
