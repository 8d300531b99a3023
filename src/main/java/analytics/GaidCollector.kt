/*
 * Fetches the device's advertising ID, waiting at most five seconds. On the main thread, it stores
 * the ID as an analytics super property and passes it to the reporter's kit. If the lookup fails
 * or times out, it passes null instead. Either way, auto tracking is enabled afterwards.
 */
package analytics

import android.content.Context
import cn.thinkingdata.analytics.TDAnalytics
import com.prirarix.sdklibrary.utils.IxtaniaLog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

// 只负责 GAID 采集与上报
class GaidCollector(
    private val context: Context,
    private val reporter: TrackingConfig
) {
    suspend fun collect(scope: CoroutineScope) {
        // 并行启动异步
        val gaidAsync = scope.async {
            var gaid: String? = null
            try {
                // Any Throwable is caught, so a failed lookup yields null instead of failing
                // collect.
                gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            gaid
        }

        val delayAsync = scope.async {
            delay(5000L)
        }

        // 选择最先完成的
        val gaid = select<String?> {
            gaidAsync.onAwait { it }
            delayAsync.onAwait { null }
        }

        // 回到主线程处理结果
        withContext(Dispatchers.Main) {
            if (gaid != null) {
                IxtaniaLog.i("TAKit", "获取gid成功$gaid")
                try {
                    val superProperties = JSONObject()
                    superProperties.put("google_aid", gaid)
                    TDAnalytics.setSuperProperties(superProperties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Both branches send the same androidId and uuid; only the advertising ID argument
                // differs.
                reporter.kit.setDeviceIdUserData(reporter.androidId, gaid, reporter.uuid)
                reporter.kit.enableAutoTrack()
            } else {
                IxtaniaLog.i("TAKit", "获取gid失败")
                reporter.kit.setDeviceIdUserData(reporter.androidId, null, reporter.uuid)
                reporter.kit.enableAutoTrack()
            }
        }
    }
}
