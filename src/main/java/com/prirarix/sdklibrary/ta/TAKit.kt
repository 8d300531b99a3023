/*
 * Wraps the TDAnalytics SDK in a lazily created singleton that other code reaches through
 * getInstance. initSDK must run first. It configures and starts the SDK, binds the shared
 * DeviceInfoStore to mSPInstance, attaches android_id and a persisted uuid as super properties,
 * launches background GAID collection and calibrates time over NTP. setDeviceIdUserData then fixes
 * the distinct id from a stored or supplied device id. The remaining methods log each call and
 * forward it to TDAnalytics, parsing JSON strings into JSONObject first.
 */
package com.prirarix.sdklibrary.ta

import analytics.TrackingConfig
import android.content.Context
import app.security.DeviceUtils
import analytics.DeviceInfoStore
import analytics.GaidCollector
import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.TDFirstEvent
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.prirarix.sdklibrary.utils.IxtaniaLog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 数数科技sdk包装
 */
class TAKit private constructor() {
    companion object {
        private const val TAG = "TAKit"

        /**
         * Created on the first getInstance call and returned unchanged on every later call.
         */
        private var mInstance: TAKit? = null

        @JvmStatic
        fun getInstance(): TAKit {
            if (mInstance == null) {
                mInstance = TAKit()
            }
            return mInstance!!
        }
    }

    /**
     * Assigned only in initSDK and read by setDeviceIdUserData, so calling that method before
     * initSDK throws UninitializedPropertyAccessException.
     */
    private lateinit var mSPInstance: DeviceInfoStore

    fun enableAutoTrack() {
        IxtaniaLog.i(TAG, "开启自动记录")
        // 自动采集事件类型的位组合
        TDAnalytics.enableAutoTrack(51)
    }

    /**
     * Called from initSDK after TDAnalytics.init, because it sets super properties on the running
     * SDK; it creates the shared DeviceInfoStore itself if none exists yet.
     */
    private fun initDeviceInfo(context: Context) {
        // 获取设备信息
        var androidId: String? = DeviceUtils.getAndroidId(context)

        // uuid
        if (DeviceInfoStore.instance == null) {
            DeviceInfoStore.instance = DeviceInfoStore(context)
        }
        var deviceInfoStore = DeviceInfoStore.instance!!

        var uuid = deviceInfoStore.preferences.getString("uuid", null)
        // A new uuid is generated and saved only when none is stored, so every later start reuses
        // the same uuid until that preference is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()

            // 保存到本地
            deviceInfoStore.saveUuid(uuid)
        }

        // 保存超级属性供其它事件使用
        run {
            val jSuperProperty = JSONObject()
            try {
                // org.json removes the key when the value is null, so android_id is left out of
                // the super properties if it could not be read.
                jSuperProperty.put("android_id", androidId)
                jSuperProperty.put("uuid", uuid)
                TDAnalytics.setSuperProperties(jSuperProperty)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val trackingConfig = TrackingConfig(this, androidId, uuid)
        // GAID collection runs on the IO dispatcher, so initSDK returns without waiting for it;
        // TrackingConfig carries this instance together with the ids read above.
        CoroutineScope(Dispatchers.IO).launch {
            GaidCollector(context, trackingConfig).collect(this)
        }
    }

    fun setDeviceIdUserData(registerDeviceId: String?, accountDeviceId: String?, localDeviceId: String) {
        var did = mSPInstance.preferences.getString("device_id", null)
        // A device id is chosen only when none is stored, preferring registerDeviceId, then
        // accountDeviceId, then localDeviceId. For example, (null, "a1", "l9") stores "a1", and a
        // later call with ("r5", null, "l9") still uses "a1" because the stored value wins.
        if (did == null) {
            var newDid = if (registerDeviceId != null) {
                registerDeviceId
            } else if (accountDeviceId != null) {
                accountDeviceId
            } else {
                localDeviceId
            }
            did = newDid
            mSPInstance.saveDeviceId(newDid)
        }

        // 设置设备id
        TDAnalytics.setDistinctId(did)

        // 将 deid 绑定到 user_setonce 中
        run {
            // Both user properties go through userSetOnce. A JSONException from either is only
            // printed, and the distinct id set above stays in place.
            try {
                var uJSONobj = JSONObject()
                uJSONobj.put("register_deid", did)
                userSetOnce(uJSONobj.toString())
                var deidJSONobj = JSONObject()
                deidJSONobj.put("deid", did)
                userSetOnce(deidJSONobj.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 立即上传所有数据
     */
    fun flush() {
        IxtaniaLog.i(TAG, "flush")
        TDAnalytics.flush()
    }

    /**
     * 初始化接口
     * @param appId             项目 APP ID
     * @param url               项目的服务器 URL
     */
    fun initSDK(context: Context, appId: String, url: String, debug: Boolean) {
        // The order matters: the SDK is started before initDeviceInfo sets super properties on it,
        // and mSPInstance is bound before setDeviceIdUserData can use it.
        IxtaniaLog.i(TAG, "initSDK:$appId $url")
        // 初始化SDK
        var config: TDConfig = TDConfig.getInstance(context, appId, url)
        if (debug) {
            config.mode = TDConfig.ModeEnum.DEBUG
        } else {
            config.mode = TDConfig.ModeEnum.NORMAL
        }

        TDAnalytics.init(config)

        // 取得 sharedpreferences 实例
        if (DeviceInfoStore.instance == null) {
            DeviceInfoStore.instance = DeviceInfoStore(context)
        }
        mSPInstance = DeviceInfoStore.instance!!

        // 初始化设备 id
        initDeviceInfo(context)

        // Runs last, after the SDK and device properties are set up, and calibrates event time
        // against an NTP server.
        ThinkingAnalyticsSDK.calibrateTimeWithNtp("time.apple.com")
    }

    fun login(accountId: String) {
        TDAnalytics.login(accountId)
    }

    /**
     * 设置公共属性
     */
    @Throws(JSONException::class)
    fun setSuperProperties(jpStr: String) {
        IxtaniaLog.i(TAG, "setSuperProperties:$jpStr")
        // Malformed input throws JSONException to the caller before anything reaches the SDK;
        // userAdd, userSet, userSetOnce and the JSON track overloads behave the same way.
        var jp = JSONObject(jpStr)
        TDAnalytics.setSuperProperties(jp)
    }

    /**
     * 先记录初始事件的开始时间
     */
    fun timeEvent(eventName: String) {
        IxtaniaLog.i(TAG, "timeEvent:$eventName")
        TDAnalytics.timeEvent(eventName)
    }

    fun track(eventName: String) {
        IxtaniaLog.i(TAG, "track:$eventName")
        TDAnalytics.track(eventName)
    }

    @Throws(JSONException::class)
    fun userAdd(jsonStr: String) {
        IxtaniaLog.i(TAG, "userAdd:$jsonStr")
        var uo = JSONObject(jsonStr)
        TDAnalytics.userAdd(uo)
    }

    @Throws(JSONException::class)
    fun userSet(jsonStr: String) {
        IxtaniaLog.i(TAG, "userSet:$jsonStr")
        var uo = JSONObject(jsonStr)
        TDAnalytics.userSet(uo)
    }

    @Throws(JSONException::class)
    fun userSetOnce(jsonStr: String) {
        IxtaniaLog.i(TAG, "userSetOnce:$jsonStr")
        var uo = JSONObject(jsonStr)
        TDAnalytics.userSetOnce(uo)
    }

    @Throws(JSONException::class)
    fun track(eventName: String, jsonStr: String) {
        IxtaniaLog.i(TAG, "track:$eventName $jsonStr")
        var jo = JSONObject(jsonStr)
        TDAnalytics.track(eventName, jo)
    }

    @Throws(JSONException::class)
    fun track(eventName: String, jsonStr: String, uid: String) {
        IxtaniaLog.i(TAG, "track:$eventName $jsonStr")
        var jo = JSONObject(jsonStr)
        // Sends a TDFirstEvent keyed by uid through setFirstCheckId instead of the plain event
        // used by the other overloads; uid is not written to the log.
        var tde = TDFirstEvent(eventName, jo)
        tde.setFirstCheckId(uid)
        TDAnalytics.track(tde)
    }
}
