/*
 * Handles a password-reset response without reading its body, passing success, error and finish
 * straight to the wrapped ResultCallback; ResetPwRequestCallback pairs it with ResetPwSuccess.
 */
package account.email;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class ResetPwHandler extends ResponseHandler {
  public final ResultCallback callback;

  public ResetPwHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object parseResponse(JSONObject data) {
    // The response content is discarded; the empty string is the whole result.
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
