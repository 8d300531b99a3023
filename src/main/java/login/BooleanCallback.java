/*
 * Adapts a server response to a ResultCallback by reading one boolean from the reply. Success,
 * error and finish are forwarded to the wrapped callback.
 */
package login;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class BooleanCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError error) {
        this.callback.onError(error);
    }

    public BooleanCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        // Returns fastjson's Boolean under isBind, which is null when the key is absent.
        return json.getBoolean("isBind");
    }

    @Override
    public final void onSuccess(Object result) {
        Boolean value = (Boolean) result;
        this.callback.onSuccess(value);
    }
}
