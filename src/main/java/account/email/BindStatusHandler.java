/*
 * Reads the isBind flag from a response and relays it, along with errors and completion, to the
 * wrapped ResultCallback; ForgetPwPresenter uses it to check whether an address belongs to an
 * account.
 */
package account.email;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.net.ResponseHandler;

public final class BindStatusHandler extends ResponseHandler {
  public final ResultCallback callback;

  public BindStatusHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object parseResponse(JSONObject data) {
    // Yields a Boolean object, null when isBind is absent.
    return data.getBoolean("isBind");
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
