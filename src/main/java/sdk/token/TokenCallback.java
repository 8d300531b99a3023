/*
 * Discards the JSON reply: parseResponse returns an empty string, which onSuccess passes to the
 * wrapped ResultCallback. Finish and error events go through unchanged.
 */
package sdk.token;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class TokenCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final void onSuccess(Object o) {
        String str = (String) o;
        this.callback.onSuccess(str);
    }

    public TokenCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final Object parseResponse(JSONObject jSONObject) {
        // No field of the reply is read, so callers get "" on success whatever the server sends.
        return "";
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError sDKError) {
        this.callback.onError(sDKError);
    }
}
