/*
 * Turns a successful reply's data into a User and passes success, error and finish through to a
 * ResultCallback. ResponseHandler calls them on its own thread, finish always last.
 */
package app.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class UserSessionHandler extends ResponseHandler<User> {

    public final ResultCallback callback;

    public UserSessionHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public User parseResponse(JSONObject jsonObject) {
        return JSON.toJavaObject(jsonObject, User.class);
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
    public void onSuccess(User result) {
        callback.onSuccess(result);
    }
}
