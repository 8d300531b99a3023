/*
 * Placeholder screen of the Google sign-in stand-in (not part of the library's API): it signs no
 * one in and finishes at once as cancelled. Tests never run it; they hand the host a result intent
 * instead (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInPlaceholderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
