/*
 * Receives the outcome of the billing connection for a PayPresenter. Errors go to its shared
 * failure report, and success starts the product query that leads to the purchase.
 */
package billing;

import app.callback.ResultCallback;

import com.ixtania.gamesdk.entity.SDKError;

public final class ConnectCallback implements ResultCallback {
    public final PayPresenter presenter;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(SDKError error) {
        this.presenter.handleError(error);
    }

    public ConnectCallback(PayPresenter payPresenter) {
        this.presenter = payPresenter;
    }

    @Override
    public final void onSuccess(Object result, Object... extras) {
        // Query the products only on the first successful connection.
        if (!this.presenter.connected) {
            this.presenter.queryProducts();
        }
        // Set only after the check, so the first success still sees false.
        this.presenter.connected = true;
    }
}
