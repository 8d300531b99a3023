/*
 * Provides stateless helpers for reading the Android ID and spotting placeholder identifiers.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtils {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun isZeroId(id: String) = id.all { it == '0' || it == '-' }
}
