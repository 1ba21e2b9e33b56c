/*
 * Handles the push token reply: on success with a PushTokenResult it stores the token and
 * completes the callback with that result. A success code without a token result becomes an
 * internal-error exception, and any other code fails the callback with the given exception.
 */
package app.concurrent;

import android.content.Context;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ApiException;

import storage.LazyFactory;

public final class TokenRequest extends PushRequest<PushTokenResult> {

    @Override
    public final void onResult(ApiException apiException, Object obj) {
        ApiException apiExceptionFromPushStatus = apiException;
        if (apiExceptionFromPushStatus.getErrorCode() == StatusCodes.PushStatusCode.SUCCESS.statusCode) {
            if (obj instanceof PushTokenResult) {
                PushTokenResult pushTokenResult = (PushTokenResult) obj;
                String pushToken = pushTokenResult.getPushToken();
                try {
                    // getContext throws if the context reference is unset; the catch below absorbs
                    // that as well.
                    Context context = AppContext.instance.getContext();
                    LazyFactory.instance.saveToken(context, pushToken);
                } catch (Exception e) {
                    // Saving the token is best effort; the result is delivered anyway
                }
                TaskState taskState = this.callback.state;
                synchronized (taskState.lock) {
                    // Completes directly because TaskCompletionSource offers only setException;
                    // the first completion wins.
                    if (!taskState.completed) {
                        taskState.completed = true;
                        taskState.result = pushTokenResult;
                        taskState.lock.notifyAll();
                        taskState.notifyListeners();
                    }
                }
                return;
            }
            StatusCodes.PushStatusCode internalError = StatusCodes.PushStatusCode.ERROR_INTERNAL_ERROR;
            // Reuses the failure path below with this replacement exception.
            apiExceptionFromPushStatus = new ApiException(internalError.statusCode, internalError.message);
        }
        apiExceptionFromPushStatus.getErrorCode();
        this.callback.setException(apiExceptionFromPushStatus);
    }
}
