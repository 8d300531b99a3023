/*
 * Callback for an asynchronous result: a success value or an SDKError, then a finish notice.
 */
package app.callback;

import com.ixtania.gamesdk.entity.SDKError;

public interface ResultCallback<T> {
    void onSuccess(T result, Object... otherArgs);

    void onError(SDKError error);

    void onFinish();
}
