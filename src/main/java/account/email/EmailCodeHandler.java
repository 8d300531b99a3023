/*
 * Pulls the email_code_key string out of a response and forwards it, together with errors and
 * completion, to the wrapped ResultCallback.
 */
package account.email;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class EmailCodeHandler extends ResponseHandler {
  public final ResultCallback callback;

  public EmailCodeHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object parseResponse(JSONObject data) {
    // Fastjson's getString yields null when the key is absent.
    return data.getString("email_code_key");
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
