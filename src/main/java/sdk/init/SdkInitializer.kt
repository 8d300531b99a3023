/*
 * Bootstraps the game SDK from an Activity. It reuses or creates a disk cache for this process and
 * stores it, the shared preferences and the application context in global holders. It copies the
 * app id, channel id, client id and debug flag from manifest metadata into GameSdkState. It then
 * starts device-id setup on the main dispatcher, and the init request follows from that callback.
 */
package sdk.init

import account.bind.AccountBinder
import switchaccount.SwitchAccountPresenter
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.security.AppContextHolder
import app.security.SavedUserLoader
import app.security.initDeviceIds
import app.security.DiskCache
import app.security.UserPrefs
import com.ixtania.gamesdk.GameSdkState
import config.InitConfigCallback
import account.bind.FacebookLoginHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.ApiClient
import sdk.facebook.FacebookLoginPresenter
import java.io.File

class SdkInitializer {

    @JvmField
    var switchPresenter: SwitchAccountPresenter? = null
    @JvmField
    var switchView: FacebookLoginPresenter? = null
    @JvmField
    var bindPresenter: AccountBinder? = null
    @JvmField
    var bindView: FacebookLoginHandler? = null
    @JvmField
    var initialized: Boolean = false

    companion object {
        @JvmField
        var requestMode: Int = 0
    }

    /**
     * Builds the callback chain inside out: the plugin gets a VerifyEmailCallback bound to this
     * initializer, InitHandler wraps the plugin, and InitConfigCallback wraps the handler before
     * the init request executes.
     */
    private fun startSdkInit(activity: Activity) {
        val plugin = SdkPlugin()
        val verify = VerifyEmailCallback(this)
        plugin.attachView(verify)
        val handler = InitHandler(plugin)
        val req = ApiClient
            .getInstance()
            .api
            .requestInit()

        req.execute(InitConfigCallback(handler))
    }

    fun initSdk(activity: Activity) {
        // These defaults reach GameSdkState when metadata is null or the package lookup fails:
        // channel -1 and empty ids.
        var channelId = -1
        var clientId = ""
        var appId = ""
        val context = activity.applicationContext

        // Disk caches are shared per directory and process
        val cacheDir = File(context.cacheDir, "ACache")
        val registry = DiskCache.registry
        // The key joins the cache path with the pid, e.g. ".../cache/ACache" in pid 1234 gives
        // ".../cache/ACache_1234", so repeated initSdk calls in one process reuse one DiskCache.
        val cacheDirPath = cacheDir.absoluteFile.toString() + "_" + android.os.Process.myPid()
        var cache = registry[cacheDirPath] as DiskCache?
        if (cache == null) {
            cache = DiskCache(cacheDir)
            val path = cacheDir.absolutePath + "_" + android.os.Process.myPid()
            registry.put(path, cache)
        }

        SavedUserLoader.presenter = cache
        UserPrefs.prefs = activity.applicationContext.getSharedPreferences("FQGameSDK", Context.MODE_PRIVATE)
        AppContextHolder.context = activity.applicationContext
        try {
            val metadataBundle = activity.packageManager.getApplicationInfo(
                activity.packageName,
                PackageManager.GET_META_DATA
            ).metaData

            if (metadataBundle != null) {
                appId = metadataBundle.getString("app_id") ?: ""

                // Bundle.getInt returns 0 for an absent key, so a bundle without channel_id yields
                // 0 rather than the -1 default.
                channelId = metadataBundle.getInt("channel_id")

                clientId = metadataBundle.getString("client_id") ?: ""

                GameSdkState.debugMode = metadataBundle.getBoolean("debug_mode")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        GameSdkState.appId = appId
        GameSdkState.channelId = channelId
        GameSdkState.googleClientId = clientId

        // The init request starts only when initDeviceIds invokes this callback.
        val function: () -> Unit = { startSdkInit(activity) }
        // initSdk returns right after launching, before device ids are ready or the init request
        // is sent.
        CoroutineScope(Dispatchers.Main).launch {
            initDeviceIds(activity, function)
        }
    }
}
