/*
 * Starts purchase restoration once an earlier request succeeds. A success calls
 * PurchaseRestorer.restorePurchases with the stored activity; finish does nothing, and an error is
 * read but not passed on.
 */
package billing;

import android.app.Activity;

import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

public final class RestoreCallback implements ResultCallback<String> {

    public final PurchaseRestorer recovery;
    public final Activity activity;

    public RestoreCallback(PurchaseRestorer recovery, Activity activity) {
        this.recovery = recovery;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String BuyResultDetail, Object[] objects) {
        // The success string is ignored; any success is enough to start the restore.
        recovery.restorePurchases(activity);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(SDKError sdkError) {
        // The error is only read, so a failure never starts the restore and is not reported.
        sdkError.getError();
    }
}
