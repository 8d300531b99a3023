/*
 * Forwards finish and error calls unchanged to the wrapped callback. parseResponse turns the JSON
 * body into a User with fastjson.
 */
package app.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

/**
 * Adapts ResponseHandler to ResultCallback: the JSON body becomes a User and is handed on.
 */
public final class UserJsonParser extends ResponseHandler {
    public final ResultCallback callback;

    public UserJsonParser(ResultCallback callback) {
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
    public Object parseResponse(JSONObject response) {
        return JSON.toJavaObject(response, User.class);
    }

    @Override
    public void onSuccess(Object response) {
        // The object passed on is whatever parseResponse produced.
        callback.onSuccess(response);
    }
}
