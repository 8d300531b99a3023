/*
 * Handles a set-password response by discarding its body and forwarding success, error and finish
 * to the wrapped ResultCallback unchanged.
 */
package account.email;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class SetPwHandler extends ResponseHandler {
  public final ResultCallback callback;

  public SetPwHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object parseResponse(JSONObject data) {
    // The body is not read; an empty string stands as the result.
    return "";
  }

  @Override
  public final void onSuccess(Object data) {
    callback.onSuccess(data);
  }

  @Override
  public final void onFinish() {
    callback.onFinish();
  }

  @Override
  public final void onError(SDKError sdkError) {
    callback.onError(sdkError);
  }
}
