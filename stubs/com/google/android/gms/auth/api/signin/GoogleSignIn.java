/*
 * Stand-in for Google sign-in's GoogleSignIn: a plain stand-in, no Google account is reached. The
 * sign-in intent starts SignInPlaceholderActivity; the result intent the host hands back to its
 * onActivityResult decides the outcome:
 *   extra EXTRA_ID_TOKEN ("id_token", a String)    -> success, an account carrying that ID token;
 *   else extra EXTRA_STATUS_CODE ("status_code", an int) -> failure, ApiException with that code;
 *   else (no intent, no extras: a cancelled sign-in) -> failure, ApiException 12501
 *   (GoogleSignInStatusCodes.SIGN_IN_CANCELLED).
 * The host's result code does not reach getSignedInAccountFromIntent, so only the intent counts.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Result extra (String): the ID token of a successful sign-in. */
    public static final String EXTRA_ID_TOKEN = "id_token";
    /** Result extra (int): the status code of a failed sign-in. */
    public static final String EXTRA_STATUS_CODE = "status_code";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && !TextUtils.isEmpty(data.getStringExtra(EXTRA_ID_TOKEN))) {
            return Task.completed(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
        }
        if (data != null && data.hasExtra(EXTRA_STATUS_CODE)) {
            return Task.failed(new ApiException(
                    data.getIntExtra(EXTRA_STATUS_CODE, GoogleSignInStatusCodes.SIGN_IN_FAILED)));
        }
        return Task.failed(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
}
