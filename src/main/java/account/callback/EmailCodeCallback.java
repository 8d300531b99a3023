/*
 * Pulls one string out of a JSON response and hands it, with the finish and error events, to a
 * wrapped ResultCallback; each override only forwards, so the caller's callback decides what the
 * value is used for.
 */
package account.callback;

import app.callback.ResultCallback;
import app.net.ResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

/**
 * 邮箱验证码 key 回调
 */
public final class EmailCodeCallback extends ResponseHandler<String> {

    public final ResultCallback<String> callback;

    public EmailCodeCallback(ResultCallback<String> callback) {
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
        // getString gives null when email_code_key is missing and turns a non-string value into
        // its text form.
        return json.getString("email_code_key");
    }

    @Override
    public void onSuccess(String data) {
        callback.onSuccess(data);
    }
}
