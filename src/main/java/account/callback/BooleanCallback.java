/*
 * Adapts a ResponseHandler to a Boolean ResultCallback: parseResponse reads the isBind key from
 * the JSON, and the success, finish and error events each go straight to the wrapped callback.
 */
package account.callback;

import app.callback.ResultCallback;
import app.net.ResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

public final class BooleanCallback extends ResponseHandler<Boolean> {

    public final ResultCallback<Boolean> callback;

    public BooleanCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public Boolean parseResponse(JSONObject json) {
        // Gives null, not false, when isBind is absent, since fastjson's getBoolean returns a
        // boxed Boolean.
        return json.getBoolean("isBind");
    }

    @Override
    public void onSuccess(Boolean data) {
        callback.onSuccess(data);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override
    public void onError(SDKError error) {
        callback.onError(error);
    }
}
