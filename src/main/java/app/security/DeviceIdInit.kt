/*
 * Fills the shared GameSdkState with the OS version, device model and several device identifiers,
 * then asks the overseas device-id SDK for its id. UUID and UDID are read back from UserPrefs when
 * present, so they stay stable across launches. They are only saved when prefs is set. The
 * caller's callback runs only after the SDK answers and its id has been stored.
 */
package app.security

import android.content.Context
import android.util.Log
import com.ixtania.gamesdk.GameSdkState
import com.ixtania.overseas.deviceid.FQOverseasDeviceIdSDK
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

suspend fun initDeviceIds(context: Context, callback: () -> Unit) {
    GameSdkState.androidId = DeviceUtils.getAndroidId(context)
    GameSdkState.osVersion = "Android ${android.os.Build.VERSION.RELEASE}"
    GameSdkState.deviceModel = android.os.Build.MODEL
    // A random UUID is made and saved only when no stored one can be read.
    val uuidString = UserPrefs.prefs?.getString("UUID", null) ?: run {

        UUID.randomUUID().toString().also {
            GameSdkState.uuid = it
            UserPrefs.saveUuid(it)
        }
    }
    GameSdkState.uuid = uuidString
    try {
        // The blocking lookup runs on IO and is capped at five seconds; a timeout throws, is
        // caught below, and leaves gaid unchanged.
        val adId = withTimeout(5000) {
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }
        }
        // An id made only of zeros and dashes counts as missing, so gaid keeps whatever value it
        // held before.
        if (adId == null || DeviceUtils.isZeroId(adId)) {
            Log.e("KtDeviceUtils", "GAID is null")
        } else {
            GameSdkState.gaid = adId
        }
    } catch (e: Exception) {
        Log.e("KtDeviceUtils", "Get GAID error")
        e.printStackTrace()
    }
    // Reuse the stored UDID, else fall back to Android ID, then GAID, then UUID
    val udid = UserPrefs.prefs?.getString("UDID", null) ?: (GameSdkState.androidId
        ?: GameSdkState.gaid ?: GameSdkState.uuid).also {
        // This runs only on the fallback branch, so a stored UDID is never overwritten.
        UserPrefs.saveUdid(it)
    }
    GameSdkState.udid = udid

    // The callback is not called here; it waits for this SDK's reply.
    FQOverseasDeviceIdSDK.getFQDeviceIds(context) { deviceId ->
        reportDeviceId(callback, deviceId)
    }
}

/**
 * Stores the SDK id before calling back, so the callback can read sdkDeviceId.
 */
private fun reportDeviceId(callback: () -> Unit, deviceId: String?) {
    GameSdkState.sdkDeviceId = deviceId
    callback()
}
