/*
 * Handles payment replies. parseResponse maps the whole JSON reply onto a PayResult with fastjson,
 * and onSuccess hands that object to the wrapped ResultCallback; finish and error events are
 * forwarded unchanged.
 */
package sdk.result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.PayResult;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class PayCallback extends ResponseHandler {
    public final ResultCallback callback;

    @Override
    public final Object parseResponse(JSONObject jSONObject) {
        // The whole reply object is mapped, not a nested field, so PayResult's fields must sit at
        // the reply's top level.
        return (PayResult) JSON.toJavaObject(jSONObject, PayResult.class);
    }

    @Override
    public final void onSuccess(Object o) {
        PayResult payResult = (PayResult) o;
        // The caller receives the same PayResult instance that parseResponse built.
        this.callback.onSuccess(payResult);
    }

    public PayCallback(ResultCallback resultCallback) {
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
