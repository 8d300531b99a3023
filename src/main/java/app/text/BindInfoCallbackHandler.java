/*
 * Converts a successful reply's data object into a UserBindInfo and forwards each outcome to a
 * ResultCallback. onSuccess or onError arrives first, then onFinish, in the order ResponseHandler
 * uses.
 */
package app.text;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.UserBindInfo;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class BindInfoCallbackHandler extends ResponseHandler<UserBindInfo> {

    public final ResultCallback callback;

    public BindInfoCallbackHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public UserBindInfo parseResponse(JSONObject jsonObject) {
        return JSON.toJavaObject(jsonObject, UserBindInfo.class);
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
    public void onSuccess(UserBindInfo result) {
        // Forwards the result with no extra arguments, so otherArgs is empty.
        callback.onSuccess(result);
    }
}
