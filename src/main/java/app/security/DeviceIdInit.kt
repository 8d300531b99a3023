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
    GameSdkState.channelId = DeviceUtils.getAndroidId(context)
    GameSdkState.gameId = "Android ${android.os.Build.VERSION.RELEASE}"
    GameSdkState.deviceId = android.os.Build.MODEL
    // Created once and persisted so later launches reuse it; while prefs is null a new one is made
    // on every call.
    val uuidString = UserPrefs.prefs?.getString("UUID", null) ?: run {

        UUID.randomUUID().toString().also {
            GameSdkState.accountToken = it
            UserPrefs.saveUuid(it)
        }
    }
    GameSdkState.accountToken = uuidString
    try {
        // The blocking lookup runs on IO and is capped at five seconds; a timeout throws, is
        // caught below, and leaves appId unchanged.
        val AdId = withTimeout(5000) {
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }
        }
        if (AdId == null || DeviceUtils.isZeroId(AdId)) {
            Log.e("KtDeviceUtils", "GAID is null")
        } else {
            GameSdkState.appId = AdId
        }
    } catch (e: Exception) {
        Log.e("KtDeviceUtils", "Get GAID error")
        e.printStackTrace()
    }
    // Reuse the stored UDID, else fall back to Android ID, then GAID, then UUID
    val udid = UserPrefs.prefs?.getString("UDID", null) ?: (GameSdkState.channelId
        ?: GameSdkState.appId ?: GameSdkState.accountToken).also {
        // Only a newly chosen UDID is saved; a stored one is never replaced.
        UserPrefs.saveUdid(it)
    }
    GameSdkState.savedAccount = udid

    FQOverseasDeviceIdSDK.getFQDeviceIds(context) { deviceId ->
        reportDeviceId(callback, deviceId)
    }
}

private fun reportDeviceId(callback: () -> Unit, deviceId: String?) {
    val temp_deviceId = "获取设备ID: $deviceId"

    GameSdkState.sdkVersion = deviceId
    // sdkDeviceId is set first so the callback can read it.
    callback()
}
