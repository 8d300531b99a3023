/*
 * Handles user data. parseResponse maps the JSON reply onto a User with fastjson, and onSuccess
 * gives that User to the wrapped ResultCallback; finish and error events are forwarded unchanged.
 */
package sdk.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class UserCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final Object parseResponse(JSONObject jSONObject) {
        // The whole reply object is mapped, so User's fields must sit at the reply's top level
        // rather than under a nested key.
        return JSON.toJavaObject(jSONObject, User.class);
    }

    @Override
    public final void onSuccess(Object o) {
        User user = (User) o;
        // The caller receives the same User instance that parseResponse built.
        this.callback.onSuccess(user);
    }

    public UserCallback(ResultCallback resultCallback) {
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
