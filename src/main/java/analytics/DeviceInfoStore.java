/*
 * Stores device identifiers, the uuid and the device id, in a private SharedPreferences file named
 * "DeviceInfo".
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class DeviceInfoStore {


    public static DeviceInfoStore instance;

    public final SharedPreferences preferences;


    public DeviceInfoStore(Context context) {
        // Using the application context keeps the preferences from holding a reference to a
        // short-lived Activity.
        preferences = context.getApplicationContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
    }

    public void saveUuid(String uuid) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("uuid", uuid);
        // apply writes in the background, so a read straight after a save sees the in-memory value
        // before it is on disk.
        ed.apply();
    }

    public void saveDeviceId(String deviceId) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("device_id", deviceId);
        ed.apply();
    }

}
