/*
 * Wraps a String ResultCallback in a ResponseHandler that discards the response body:
 * parseResponse returns an empty string, and each event is relayed unchanged.
 */
package account.callback;

import app.callback.ResultCallback;
import app.net.ResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

public final class PlainStringCallback extends ResponseHandler<String> {

    public final ResultCallback<String> callback;

    public PlainStringCallback(ResultCallback<String> callback) {
        this.callback = callback;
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
    public String parseResponse(JSONObject json) {
        // No field of json is read, so the parsed value is the same empty string for every
        // response.
        return "";
    }

    @Override
    public void onSuccess(String data) {
        callback.onSuccess(data);
    }

}
