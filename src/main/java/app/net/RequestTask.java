/*
 * Builds a signed API request from caller parameters plus device and SDK state, then runs it in
 * the background. execute adds common fields from GameSdkState, records the network type and signs
 * the finished map. It then queues a GetTask or PostTask on the shared executor, and the result
 * comes back through the given ResponseHandler.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.ixtania.gamesdk.GameSdkState;

import java.util.LinkedHashMap;

import app.security.AppContextHolder;
import app.security.ExecutorHolder;
import app.security.SignUtil;

public final class RequestTask<T> {

    /**
     * 1 sends a GET, 2 sends a POST; any other value builds and signs the parameters but queues
     * nothing.
     */
    public int requestType;
    public String url;
    /**
     * Stored by reference, so execute writes the common fields and sign into the caller's own map.
     */
    public LinkedHashMap<String, String> params;

    public void execute(final ResponseHandler<T> handler) {

        // Stays "NONE" when there is no context, no connectivity service or no available active
        // network.
        String network = "NONE";

        params.put("v", "a1.4.15");
        params.put("vc", GameSdkState.channelId + "");
        params.put("vd", GameSdkState.sdkDeviceId);
        params.put("udid", GameSdkState.udid);

        // gaid and androidId are added only when set; other fields are put even when null, and
        // HttpClient later leaves null values out of the request.
        if (GameSdkState.gaid != null) {
            params.put("g_aid", GameSdkState.gaid);
        }
        if (GameSdkState.androidId != null) {
            params.put("android_id", GameSdkState.androidId);
        }
        params.put("appid", GameSdkState.appId);
        params.put("os", GameSdkState.osVersion);
        params.put("m", GameSdkState.deviceModel);
        params.put("lang", GameSdkState.language);
        // Epoch milliseconds as a decimal string, added fresh on each execute call.
        params.put("t", System.currentTimeMillis() + "");

        Context context = AppContextHolder.context;

        // Any available active network counts as "MOBILE" and is upgraded to "WIFI" when the Wi-Fi
        // network is connected or connecting. For example, an active network with Wi-Fi CONNECTED
        // gives "WIFI", and with Wi-Fi DISCONNECTED gives "MOBILE".
        if (null != context) {//获取链接管理类
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (null != activeNetInfo && activeNetInfo.isAvailable()) {
                    network = "MOBILE";
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (null != wifiNetInfo) {
                        NetworkInfo.State state = wifiNetInfo.getState();
                        if (null != state) {
                            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                                network = "WIFI";
                            }
                        }
                    }
                }
            }
        }

        // 记录网络情况
        params.put("net", network);

        // 签名
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        switch (requestType) {
            case 1:
                GetTask getTask = new GetTask(this, url, params, handler, new Message());
                // Creates the shared ExecutorHolder on first use.
                if (ExecutorHolder.instance == null) {
                    ExecutorHolder.instance = new ExecutorHolder();
                }
                // Returns at once; the request and its callback happen later on the executor
                // thread.
                ExecutorHolder.instance.executor.execute(getTask);
                break;
            case 2:
                PostTask postTask = new PostTask(this, url, params, handler, new Message());
                if (ExecutorHolder.instance == null) {
                    ExecutorHolder.instance = new ExecutorHolder();
                }
                ExecutorHolder.instance.executor.execute(postTask);
                break;
        }
    }

    public RequestTask(int requestType, String url, LinkedHashMap<String, String> params) {
        this.requestType = requestType;
        this.url = url;
        this.params = params;
    }
}
