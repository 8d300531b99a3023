/*
 * Turns a JSON response into a User with fastjson and forwards it, along with the finish and error
 * events, to the wrapped ResultCallback, mirroring the string and boolean handlers in
 * account.callback.
 */
package user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class UserCallback extends ResponseHandler<User> {

    public final ResultCallback<User> callback;

    public UserCallback(ResultCallback<User> callback) {
        this.callback = callback;
    }

    @Override
    public User parseResponse(JSONObject json) {
        // Maps JSON keys onto User properties by fastjson's bean rules; keys with no matching
        // property are skipped.
        return JSON.toJavaObject(json, User.class);
    }

    @Override
    public void onSuccess(User user) {
        callback.onSuccess(user);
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
