/*
 * Runnable that delivers a connection failure to a PushClientHandler, translating the numeric code
 * into a status enum.
 */
package app.concurrent;

public final class FailureRunnable implements Runnable {
    public final LoginManageAction.PushClientHandler client;
    public final int code;

    public FailureRunnable(LoginManageAction.PushClientHandler pushClientHandler, int i) {
        this.client = pushClientHandler;
        this.code = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Unknown codes map to ERROR_UNKNOWN.
        this.client.handleConnectionFailure(StatusCodes.PushStatusCode.codeMap.get(this.code, StatusCodes.PushStatusCode.ERROR_UNKNOWN));
    }
}
