/*
 * Handles a change-password response by ignoring its body and relaying success, error and finish
 * to the wrapped ResultCallback.
 */
package account.email;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class ChangePwHandler extends ResponseHandler {

  public final ResultCallback callback;

  public ChangePwHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object parseResponse(JSONObject data) {
    // No field is read; the empty string carries no data and only marks the result.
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
