/*
 * Stand-in for the device-id library's result callback (see FQOverseasDeviceIdSDK): receives the
 * device id.
 */
package com.ixtania.overseas.deviceid;

public interface DeviceIdCallback {

    void onDeviceId(String deviceId);
}
