/*
 * Adapts a server response to a ResultCallback expecting a String. The wrapped callback receives
 * every success, error and finish.
 */
package login;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class StringCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError error) {
        this.callback.onError(error);
    }

    public StringCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        // The body is not read, so every success passes an empty string.
        return "";
    }

    @Override
    public final void onSuccess(Object result) {
        String value = (String) result;
        this.callback.onSuccess(value);
    }
}
