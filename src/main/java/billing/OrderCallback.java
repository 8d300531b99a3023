/*
 * Handles the server's reply to the trade order request made in PayPresenter.loadPriceInfo. On
 * success, the returned trade order id launches the store purchase with a PurchaseCallback that
 * carries it on to verification. Errors end the payment through the game's pay callback.
 */
package billing;

import app.callback.ResultCallback;

import com.android.billingclient.api.ProductDetails;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;

public final class OrderCallback implements ResultCallback {
    public final PayPresenter presenter;
    public final ProductDetails productDetails;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(SDKError error) {
        // Code 11016 reports the payment as pending rather than failed, and the callback is
        // cleared so it fires once.
        if (error.getCode() == 11016) {
            String message = error.getError();
            if (GameSdkState.payCallback != null) {
                GameSdkState.payCallback.onPending(message);
                GameSdkState.payCallback = null;
            }
            return;
        }
        this.presenter.handleError(error);
    }

    public OrderCallback(PayPresenter payPresenter, ProductDetails productDetails) {
        this.presenter = payPresenter;
        this.productDetails = productDetails;
    }

    @Override
    public final void onSuccess(Object result, Object... extras) {
        // The success result is the trade order id as a String; any other type throws
        // ClassCastException.
        String tradeOrderId = (String) result;
        PayPresenter payPresenter = this.presenter;
        String cpOrderId = payPresenter.orderInfo.getCpOrderId();
        this.productDetails.getTitle();
        payPresenter.billingHelper.launchPurchase(tradeOrderId, cpOrderId, this.productDetails, new PurchaseCallback(payPresenter, tradeOrderId, this.productDetails));
    }
}
