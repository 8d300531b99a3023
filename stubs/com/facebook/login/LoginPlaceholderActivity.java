/*
 * Placeholder screen of the Facebook login stand-in (not part of the library's API): it logs no one
 * in and finishes at once as cancelled. Tests never run it; they hand the host a result intent
 * instead (see LoginManager).
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;

public class LoginPlaceholderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
