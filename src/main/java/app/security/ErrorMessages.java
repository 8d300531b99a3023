/*
 * Turns SDK errors into values for callers: an integer code that is logged when debug mode is on,
 * and a user-facing message.
 */
package app.security;

import android.content.Context;
import android.util.Log;

import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;

public final class ErrorMessages {

    //Log出SDK error, 并回傳 error code
    public static int logAndGetCode(SDKError error) {
        if (GameSdkState.debugMode) {
            Log.e("GameSDK", "SDK ERROR: " + error.getCode() + error.getError());
        }
        // Only negative codes pass through, so -3 returns -3 while 0 or 5 returns UNDEFINED_ERROR.
        return error.getCode() < 0 ? error.getCode() : ErrorCode.UNDEFINED_ERROR;
    }

    public static String getErrorMessage(Context context, SDKError error) {
        // Network and JSON parse failures get localized resource strings, and every other code
        // falls back to the error's own text.
        if (error.getCode() == ErrorCode.NETWORK_ERROR) {
            return context.getString(R.string.gamesdk_error_0);
        } else if (error.getCode() == ErrorCode.JSON_PARSE_ERROR) {
            return context.getString(R.string.gamesdk_error_1);
        }
        return error.getError();
    }
}
