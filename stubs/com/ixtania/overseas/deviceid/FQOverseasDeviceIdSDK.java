/*
 * Stand-in for the overseas device-id library's FQOverseasDeviceIdSDK: a small working replacement.
 * The device id is the SHA-256 hex of this device's ANDROID_ID and the app's package name, so it is
 * stable across calls and differs between apps. Without an ANDROID_ID a random id is made once and
 * kept in the app's preferences. The callback runs on the caller's thread before the call returns.
 */
package com.ixtania.overseas.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class FQOverseasDeviceIdSDK {

    private FQOverseasDeviceIdSDK() {
    }

    public static void getFQDeviceIds(Context context, DeviceIdCallback callback) {
        callback.onDeviceId(deviceId(context));
    }

    private static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            SharedPreferences prefs = context.getSharedPreferences("fq_device_id", Context.MODE_PRIVATE);
            androidId = prefs.getString("seed", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString("seed", androidId).apply();
            }
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
