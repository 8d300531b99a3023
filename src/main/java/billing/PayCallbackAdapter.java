/*
 * Passes a PayResult callback's events to a delegate unchanged, dropping the extra objects array
 * on success, and does nothing when the delegate is null.
 */
package billing;

import com.ixtania.gamesdk.entity.PayResult;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

public final class PayCallbackAdapter implements ResultCallback<PayResult> {

    public final ResultCallback<PayResult> delegate;
    public PayCallbackAdapter(ResultCallback<PayResult> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(PayResult payResult, Object[] objects) {
        if (this.delegate != null) {
            // Calls the delegate's single-argument onSuccess, so the objects array given here
            // never reaches it.
            this.delegate.onSuccess(payResult);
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
