/*
 * Stand-in for Google sign-in's GoogleSignInAccount: the account of a sign-in the result intent
 * reported as successful (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
