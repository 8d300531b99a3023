package com.prirarix.sdklibrary.utils;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the Unity-side helpers.
 */
public class IxtaniaLog {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
