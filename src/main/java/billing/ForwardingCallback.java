/*
 * Adapts a String result callback to a Boolean one. Success becomes true and the string is
 * dropped; finish and error are passed on unchanged, and each happens only when a delegate is set.
 */
package billing;

import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

public final class ForwardingCallback implements ResultCallback<String> {

    public final ResultCallback<Boolean> delegate = null;

    @Override
    public void onSuccess(String s, Object[] objects) {
        if (this.delegate != null) {
            this.delegate.onSuccess(true);
        }
    }

    @Override
    public void onFinish() {
        if (this.delegate != null) {
            this.delegate.onFinish();
        }
    }

    @Override
    public void onError(SDKError sdkError) {
        if (this.delegate != null) {
            this.delegate.onError(sdkError);
        }
    }
}
