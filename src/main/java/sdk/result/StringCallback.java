/*
 * Ignores the JSON reply: parseResponse yields an empty string, so a successful request reaches
 * the wrapped ResultCallback as onSuccess(""). Finish and error events are forwarded unchanged.
 */
package sdk.result;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class StringCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final Object parseResponse(JSONObject jSONObject) {
        // The reply body is never read, so the caller learns only that the request succeeded.
        return "";
    }

    @Override
    public final void onSuccess(Object o) {
        String str = (String) o;
        this.callback.onSuccess(str);
    }

    public StringCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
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
