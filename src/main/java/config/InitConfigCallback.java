/*
 * Adapts a server response to a ResultCallback for the init config. The response JSON is turned
 * into an InitConfig, and success, error and finish are each forwarded unchanged.
 */
package config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.InitConfig;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class InitConfigCallback extends ResponseHandler<InitConfig> {
    public final ResultCallback callback;

    @Override
    public final void onSuccess(InitConfig result) {
        this.callback.onSuccess(result);
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onError(SDKError error) {
        this.callback.onError(error);
    }

    public InitConfigCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final InitConfig parseResponse(JSONObject json) {
        // fastjson maps the JSON fields onto InitConfig properties by name.
        return JSON.toJavaObject(json, InitConfig.class);
    }
}
