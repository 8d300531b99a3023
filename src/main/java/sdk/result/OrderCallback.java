/*
 * Handles order requests. parseResponse takes the "order_id" string from the JSON reply and
 * onSuccess passes it to the wrapped ResultCallback; finish and error events are forwarded
 * unchanged.
 */
package sdk.result;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class OrderCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final Object parseResponse(JSONObject jSONObject) {
        // fastjson's getString returns null when "order_id" is absent, and onSuccess then passes
        // null on.
        return jSONObject.getString("order_id");
    }

    @Override
    public final void onSuccess(Object o) {
        String str = (String) o;
        this.callback.onSuccess(str);
    }

    public OrderCallback(ResultCallback resultCallback) {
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
