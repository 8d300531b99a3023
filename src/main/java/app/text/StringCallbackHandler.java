/*
 * Forwards request outcomes to a ResultCallback for calls whose reply carries no value the caller
 * needs. Success always delivers an empty string, so it only signals that status was not "fail".
 */
package app.text;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class StringCallbackHandler extends ResponseHandler<String> {

    public final ResultCallback callback;

    public StringCallbackHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public String parseResponse(JSONObject jsonObject) {
        return "";
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override
    public void onError(SDKError error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(result);
    }
}
