/*
 * Integer error codes, all negative, that the SDK reports through failure callbacks; GameSDK wraps
 * them in SDKError objects before logging or passing them on.
 */
package com.ixtania.gamesdk;

/**
 * SDK 错误码定义
 */
public final class ErrorCode {
    public static final int UNDEFINED_ERROR = -100;
    public static final int NETWORK_ERROR = -101;
    public static final int JSON_PARSE_ERROR = -102;
    public static final int PASSWORD_ERROR = -103;
    public static final int EMAIL_FORMAT_ERROR = -104;
    /**
     * GameSDK raises this whenever GameSdkState.currentUser is null.
     */
    public static final int NOT_LOGGED_IN = -105;
    public static final int SOCIAL_UNBIND = -106;
    public static final int CANCEL = -107;
    public static final int ACCOUNT_BINDED = -108;
    public static final int ACCOUNT_HAS_BINDED = -109;
    public static final int PAY_ERROR = -113;
    public static final int GOOGLE_SERVICE_ERROR = -114;
    /**
     * pay reports this when its presenter has no attached view.
     */
    public static final int SDK_INTERNAL_ERROR = -115;
    public static final int THIRD_OAUTH_ERROR = -116;
    public static final int INVALID_SIGN_OR_PACKAGE = -119;
}
