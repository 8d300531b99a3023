/*
 * Maps SDK login results to the kit listener. Success is posted to the activity's UI thread, while
 * failure is delivered on whatever thread the SDK calls from, with the message "errorCode"
 * followed by the code.
 */
package com.prirarix.sdklibrary.fqg;

import android.app.Activity;

import com.ixtania.gamesdk.GameSDKCallback;

public final class LoginCallbackAdapter implements GameSDKCallback.LoginCallback {

    public final Activity activity;
    public final FQGKitCallback.LoginListener listener;

    public LoginCallbackAdapter(Activity activity, FQGKitCallback.LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String userId, String token, boolean newUser) {
        activity.runOnUiThread(() -> {
            listener.onResponse(userId, token, newUser);
        });
    }

    @Override
    public final void onFailure(int errorCode) {
        listener.onError(errorCode, "errorCode" + errorCode);
    }

}
