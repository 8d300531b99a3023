/*
 * Static logging helpers: i passes its tag and message straight to Log.i, and init does nothing.
 */
package com.prirarix.sdklibrary.utils;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the Unity-side helpers.
 */
public class IxtaniaLog {

    /**
     * Called by the host activity; the log needs no setup, as it writes to android.util.Log.
     */
    public static void init(Context context) {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
