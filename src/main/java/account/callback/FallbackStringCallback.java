/*
 * Connects a ResponseHandler to a String ResultCallback without reading the response: parsing
 * always yields an empty string, and success, finish and error are forwarded unchanged.
 */
package account.callback;

import app.callback.ResultCallback;
import app.net.ResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

public final class FallbackStringCallback extends ResponseHandler<String> {

    public final ResultCallback<String> callback;

    public FallbackStringCallback(ResultCallback<String> callback) {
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
        // Ignores json entirely; the result is an empty string even for a response that carries
        // data.
        return "";
    }

    @Override
    public void onSuccess(String data) {
        callback.onSuccess(data);
    }

}
