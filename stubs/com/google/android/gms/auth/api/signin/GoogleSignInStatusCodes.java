/*
 * Stand-in for Google sign-in's GoogleSignInStatusCodes: the status codes of a failed sign-in and
 * their names.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SIGN_IN_FAILED:
                return "SIGN_IN_FAILED";
            case SIGN_IN_CANCELLED:
                return "SIGN_IN_CANCELLED";
            // Common Play services codes also land here unnamed, while the library names them
            // through CommonStatusCodes.
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
