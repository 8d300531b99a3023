/*
 * Wraps Google Sign-In for an activity to obtain an ID token issued for a server client id.
 * buildSignInClient must run first to create signInClient. startSignIn then launches the sign-in
 * screen under the caller's request code and stores the callback. The host passes the resulting
 * task to handleSignInResult, which reports the token or an SDKError. With a null activity, every
 * method except handleSignInResult returns early, and startSignIn also reports an error.
 */
package login;

import android.app.Activity;
import android.content.Intent;

import app.callback.ResultCallback;
import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.entity.SDKError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public final class GoogleLoginHelper {
    public GoogleSignInClient signInClient;
    public ResultCallback<String> callback;
    public Activity activity;

    public GoogleLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public final void signOut() {
        if (activity == null) {
            return;
        }
        // The completion listener is empty, so the sign-out outcome is ignored; passing the
        // activity ties the listener to that activity's lifecycle.
        signInClient.signOut().addOnCompleteListener(activity, task -> {
        });
    }

    public final void startSignIn(int requestCode, ResultCallback<String> callback) {
        // Reported through the argument rather than the field, which has not been assigned at this
        // point.
        if (activity == null) {
            callback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
            return;
        }

        // Stored before launching so handleSignInResult can answer later; a second startSignIn
        // replaces the earlier callback.
        this.callback = callback;
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, requestCode);
    }

    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // If startSignIn never ran, the result is dropped without any report.
            if (callback != null) {
                callback.onSuccess(account.getIdToken());
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if (callback != null) {
                int errorCode;
                // Only SIGN_IN_CANCELLED maps to CANCEL, and every other status becomes
                // THIRD_OAUTH_ERROR; the message is the status code's name from
                // getStatusCodeString.
                if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    errorCode = ErrorCode.CANCEL;
                } else {
                    errorCode = ErrorCode.THIRD_OAUTH_ERROR;
                }
                callback.onError(new SDKError(errorCode, GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode())));
            }
        }
    }

    public final void buildSignInClient(String serverClientId) {
        if (activity == null) {
            return;
        }

        /**
         * 生成google登录实例
         */
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("email"))
                .requestIdToken(serverClientId)
                .build();

        // Requesting the ID token for serverClientId here is what lets getIdToken in
        // handleSignInResult return a token for that server; the email scope is also requested.
        signInClient = GoogleSignIn.getClient(activity, gso);
    }
}
