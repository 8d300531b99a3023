package login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

/**
 * Adapts a server response to a ResultCallback by turning the reply into a User. Success, error
 * and finish are forwarded unchanged to the wrapped callback.
 */
public final class UserCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError error) {
        this.callback.onError(error);
    }

    public UserCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        // fastjson fills a User from the JSON fields by property name.
        return JSON.toJavaObject(json, User.class);
    }

    @Override
    public final void onSuccess(Object result) {
        User user = (User) result;
        this.callback.onSuccess(user);
    }
}
