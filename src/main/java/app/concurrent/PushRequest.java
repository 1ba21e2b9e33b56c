/*
 * Base for push service requests with a fixed token action, no payload and a matching RequestKey;
 * subclasses settle callback from onResult.
 */
package app.concurrent;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.RequestHeader;
import com.hihonor.push.sdk.common.data.ApiException;

public abstract class PushRequest<TResult> {
    public final String action;
    /**
     * Not set by the constructor.
     */
    public RequestHeader header;
    public final IMessageEntity payload;
    public final RequestKey requestKey;

    public abstract void onResult(ApiException apiException, Object obj);

    public TaskCompletionSource<TResult> callback;

    public PushRequest() {
        this.action = "up_msg_request_push_token";
        this.payload = null;
        this.requestKey = new RequestKey();
    }
}
