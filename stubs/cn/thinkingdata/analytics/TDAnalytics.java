/*
 * Stand-in for ThinkingData analytics' TDAnalytics: a small working replacement. It keeps super
 * properties, distinct id, account id and user properties, queues one record per call, and flush()
 * posts the queue off the main thread as JSON to the URL given to TDConfig.getInstance:
 *   {"#app_id": "...", "data": [record, ...]}
 * A record: "#type" (track, track_first, user_set, user_setOnce, user_add), "#time" (ms since the
 * epoch), "#distinct_id", "#account_id" (once logged in), "#event_name" and "#first_check_id" where
 * they apply, and "properties" (for events: super properties overlaid by the event's own, plus
 * "#duration" in seconds after timeEvent). Calls before init are dropped; init starts afresh.
 */
package cn.thinkingdata.analytics;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TDAnalytics {

    private static final String TAG = "TDAnalytics";
    /** enableAutoTrack bit for the app start event. */
    private static final int APP_START = 1;

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "td-flush");
        thread.setDaemon(true);
        return thread;
    });

    private static TDConfig config;
    private static JSONObject superProperties;
    private static JSONObject userProperties;
    private static String distinctId;
    private static String accountId;
    /**
     * ThinkingData's SDK stores events in a local database and uploads them on its own schedule.
     * Here records stay only in memory, leave only when flush() is called, and are lost with the
     * process.
     */
    private static List<JSONObject> queue = new ArrayList<>();
    private static final Map<String, Long> eventStarts = new HashMap<>();

    private TDAnalytics() {
    }

    public static synchronized void init(TDConfig tdConfig) {
        config = tdConfig;
        superProperties = new JSONObject();
        userProperties = new JSONObject();
        distinctId = UUID.randomUUID().toString();
        accountId = null;
        queue = new ArrayList<>();
        eventStarts.clear();
    }

    /**
     * Merges the given properties into the super properties; a key given again is replaced.
     */
    public static synchronized void setSuperProperties(JSONObject properties) {
        if (config == null) return;
        merge(superProperties, properties);
    }

    public static synchronized void setDistinctId(String id) {
        if (config == null) return;
        distinctId = id;
    }

    public static synchronized void login(String id) {
        if (config == null) return;
        accountId = id;
    }

    /**
     * Auto tracking records the app start event when its bit (1) is set; the stand-in tracks no
     * other automatic event.
     */
    public static synchronized void enableAutoTrack(int autoTrackTypes) {
        if (config == null) return;
        if ((autoTrackTypes & APP_START) != 0) {
            track("ta_app_start", null);
        }
    }

    public static synchronized void timeEvent(String eventName) {
        if (config == null) return;
        eventStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        if (config == null) return;
        enqueue(event("track", eventName, properties));
    }

    public static synchronized void track(TDFirstEvent firstEvent) {
        if (config == null) return;
        JSONObject record = event("track_first", firstEvent.eventName, firstEvent.properties);
        put(record, "#first_check_id", firstEvent.firstCheckId);
        enqueue(record);
    }

    public static synchronized void userSet(JSONObject properties) {
        if (config == null) return;
        merge(userProperties, properties);
        enqueue(record("user_set", properties));
    }

    /**
     * Keys that the user already has keep their values.
     */
    public static synchronized void userSetOnce(JSONObject properties) {
        if (config == null) return;
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!userProperties.has(key)) {
                put(userProperties, key, properties.opt(key));
            }
        }
        enqueue(record("user_setOnce", properties));
    }

    /**
     * Adds each numeric value to the user's current value of that key (0 when unset).
     */
    public static synchronized void userAdd(JSONObject properties) {
        if (config == null) return;
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(userProperties, key, userProperties.optDouble(key, 0) + properties.optDouble(key, 0));
        }
        enqueue(record("user_add", properties));
    }

    /**
     * Posts the queued records in one request, on a background thread. Records that fail to send
     * go back to the front of the queue, unless init started afresh meanwhile.
     */
    public static void flush() {
        // ThinkingData's SDK also retries from its stored events after a failed upload. Here a
        // failed batch waits in memory for the next explicit flush() and is dropped if init runs
        // first.
        final TDConfig target;
        final List<JSONObject> batch;
        synchronized (TDAnalytics.class) {
            if (config == null || queue.isEmpty()) return;
            target = config;
            batch = queue;
            queue = new ArrayList<>();
        }
        SENDER.execute(() -> {
            if (!post(target, batch)) {
                synchronized (TDAnalytics.class) {
                    if (config == target) {
                        batch.addAll(queue);
                        queue = batch;
                    }
                }
            }
        });
    }

    private static boolean post(TDConfig target, List<JSONObject> batch) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("#app_id", target.appId);
            body.put("data", new JSONArray(batch));
            connection = (HttpURLConnection) new URL(target.serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w(TAG, "flush failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static JSONObject event(String type, String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        merge(merged, superProperties);
        if (properties != null) {
            merge(merged, properties);
        }
        Long start = eventStarts.remove(eventName);
        if (start != null) {
            put(merged, "#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        JSONObject record = record(type, merged);
        put(record, "#event_name", eventName);
        return record;
    }

    private static JSONObject record(String type, JSONObject properties) {
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        // ThinkingData's SDK sends #time as a formatted local date-time together with a
        // #zone_offset; this stub writes epoch milliseconds.
        put(record, "#time", System.currentTimeMillis());
        put(record, "#distinct_id", distinctId);
        put(record, "#account_id", accountId);
        put(record, "properties", copy(properties));
        return record;
    }

    private static void enqueue(JSONObject record) {
        if (config.getMode() == TDConfig.ModeEnum.DEBUG) {
            Log.d(TAG, record.toString());
        }
        queue.add(record);
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        merge(target, source);
        return target;
    }

    private static void merge(JSONObject target, JSONObject source) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    /** JSONObject.put with a null value removes the key, so "#account_id" is absent until login. */
    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number is refused; the key is then left out.
            Log.w(TAG, "dropped property " + key, e);
        }
    }
}
