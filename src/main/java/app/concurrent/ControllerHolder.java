/*
 * Immutable holder that exposes a single PushConnectionClient to its users.
 */
package app.concurrent;

public final class ControllerHolder {
    public final PushConnectionClient client;

    public ControllerHolder(PushConnectionClient pushConnectionClient) {
        this.client = pushConnectionClient;
    }
}
