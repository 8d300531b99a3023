/*
 * Receives the store purchase result and passes the first Purchase to PayPresenter.verifyPurchase
 * for server verification. An empty result or an error ends the payment as a failure.
 */
package billing;

import app.callback.ResultCallback;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ixtania.gamesdk.entity.SDKError;

import java.util.List;

public final class PurchaseCallback implements ResultCallback {
    public final PayPresenter presenter;
    public final ProductDetails productDetails;
    /**
     * OrderCallback passes the trade order id here, and it is used as verifyPurchase's
     * tradeOrderId.
     */
    public final String productId;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(SDKError error) {
        this.presenter.handleError(error);
    }

    public PurchaseCallback(PayPresenter payPresenter, String productId, ProductDetails productDetails) {
        this.presenter = payPresenter;
        this.productId = productId;
        this.productDetails = productDetails;
    }

    @Override
    public final void onSuccess(Object result, Object... extras) {
        List<?> list = (List<?>) result;
        // A null or empty list is reported as an -113 error instead of being verified.
        if (list == null || list.size() <= 0) {
            this.presenter.handleError(new SDKError(-113, "购买失败，Purchases为空"));
        } else {
            // Only the first purchase is checked, starting at retry count 0.
            this.presenter.verifyPurchase(this.productId, this.productDetails, (Purchase) list.get(0), 0);
        }
    }
}
