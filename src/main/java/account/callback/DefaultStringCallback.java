/*
 * Bridges a ResponseHandler to a String ResultCallback when the body's content is not needed:
 * parseResponse ignores the JSON and yields an empty string, and every event is passed through
 * unchanged.
 */
package account.callback;

import app.callback.ResultCallback;
import app.net.ResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

public final class DefaultStringCallback extends ResponseHandler<String> {

    public final ResultCallback<String> callback;

    public DefaultStringCallback(ResultCallback<String> callback) {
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
        // The json argument is never read, so the parsed value is an empty string whatever the
        // response holds.
        return "";
    }

    @Override
    public void onSuccess(String data) {
        callback.onSuccess(data);
    }

}
