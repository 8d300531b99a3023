/*
 * Adapts a server response to a ResultCallback by turning the reply into a User. The wrapped
 * callback receives that User on success and every error and finish as is.
 */
package login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class UserInfoCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final void onSuccess(Object result) {
        User user = (User) result;
        this.callback.onSuccess(user);
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError error) {
        this.callback.onError(error);
    }

    public UserInfoCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        // Properties are matched by name, so fields User lacks are dropped.
        return JSON.toJavaObject(json, User.class);
    }
}
