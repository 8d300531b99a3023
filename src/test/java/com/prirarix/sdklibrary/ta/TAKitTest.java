/*
 * Runs TAKit against a local HTTP receiver that stands in for the analytics endpoint. Each test
 * inits the kit, waits for the device id, records events and user properties, then flushes and
 * reads the one batch that is posted. The batch's data array holds the records in the order they
 * were made, and the assertions index into it. DeviceInfoStore's preferences hold uuid and
 * device_id, which decide the ids the records carry.
 */
package com.prirarix.sdklibrary.ta;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import analytics.DeviceInfoStore;
import support.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class TAKitTest {

    private final TAKit kit = TAKit.getInstance();
    /**
     * The receiver's thread fills this queue and the test polls it, so bodies pass between the two
     * threads without extra locking.
     */
    private final BlockingQueue<JSONObject> posts = new LinkedBlockingQueue<>();
    private Application app;
    private HttpServer receiver;
    private String url;

    /** The analytics receiver: keeps each posted body and answers 200. */
    @Before
    public void startReceiver() throws IOException {
        DeviceInfoStore.instance = null; // it holds the previous test's application
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and the URL below reads that port back.
        receiver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        receiver.createContext("/sync", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The receiver answers 200 with no body before parsing, so the kit sees success even
            // when the body is not JSON.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            try {
                posts.add(new JSONObject(body));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        receiver.start();
        url = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/sync";
    }

    @After
    public void stopReceiver() {
        receiver.stop(0);
    }

    /** Inits the kit and waits for GaidCollector to set the device id; returns the prefs. */
    private SharedPreferences init() {
        kit.initSDK(app, "ta-app", url, false);
        SharedPreferences prefs = DeviceInfoStore.instance.preferences;
        SdkTestBase.waitFor(() -> prefs.getString("device_id", null) != null);
        return prefs;
    }

    /** Flushes and returns the records of the request the receiver gets. */
    private JSONArray flush() throws Exception {
        kit.flush();
        // Waits up to 10 s for the flush's post; a null body fails with the message nothing
        // posted.
        JSONObject body = posts.poll(10, SECONDS);
        assertNotNull("nothing posted", body);
        assertEquals("ta-app", body.getString("#app_id"));
        return body.getJSONArray("data");
    }

    private static List<String> kinds(JSONArray records) throws JSONException {
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            // optString gives an empty string for records without an event name, so user records
            // read as their type plus a trailing space.
            kinds.add(record.getString("#type") + " " + record.optString("#event_name"));
        }
        return kinds;
    }

    @Test
    public void initTrackAndFlushReachTheReceiver() throws Exception {
        SharedPreferences prefs = init();
        // No android id under Robolectric and no advertising id: the stored uuid is the device id.
        String uuid = prefs.getString("uuid", null);
        assertEquals(uuid, prefs.getString("device_id", null));

        kit.setSuperProperties("{\"level\":3}");
        kit.login("acc-9");
        kit.timeEvent("battle");
        kit.track("open");
        kit.track("battle", "{\"win\":true}");
        kit.track("first_pay", "{\"amount\":5}", "uid-1");
        kit.userSet("{\"name\":\"kim\"}");
        kit.userSetOnce("{\"from\":\"ad\"}");
        kit.userAdd("{\"coins\":2}");
        // Malformed JSON, or an array where an object is needed, throws JSONException and adds no
        // record, as the count below shows.
        assertThrows(JSONException.class, () -> kit.track("broken", "{oops"));
        assertThrows(JSONException.class, () -> kit.userAdd("[1]"));
        assertThrows(JSONException.class, () -> kit.setSuperProperties("level"));
        JSONArray records = flush();

        // Nine records in all. Init's two user_setOnce id records and ta_app_start come first,
        // then one record for each call in call order. Track with a third argument becomes
        // track_first and carries that argument as #first_check_id.
        assertEquals(List.of("user_setOnce ", "user_setOnce ", "track ta_app_start", "track open",
                "track battle", "track_first first_pay", "user_set ", "user_setOnce ", "user_add "),
                kinds(records));
        assertEquals(uuid, records.getJSONObject(0).getJSONObject("properties").getString("register_deid"));
        assertEquals(uuid, records.getJSONObject(1).getJSONObject("properties").getString("deid"));
        JSONObject start = records.getJSONObject(2);
        // ta_app_start was made before login, so only the later records carry the account id.
        assertFalse(start.has("#account_id"));
        assertEquals(uuid, start.getJSONObject("properties").getString("uuid"));
        assertFalse(start.getJSONObject("properties").has("android_id"));

        JSONObject open = records.getJSONObject(3);
        assertEquals(uuid, open.getString("#distinct_id"));
        assertEquals("acc-9", open.getString("#account_id"));
        // The super property is merged into each later event, and timeEvent before track gives
        // battle a #duration.
        assertEquals(3, open.getJSONObject("properties").getInt("level"));
        JSONObject battle = records.getJSONObject(4).getJSONObject("properties");
        assertTrue(battle.getBoolean("win") && battle.has("#duration"));
        assertEquals("uid-1", records.getJSONObject(5).getString("#first_check_id"));
        assertEquals(2, records.getJSONObject(8).getJSONObject("properties").getInt("coins"));

        // initSDK logs its app id and URL under the TAKit tag.
        assertTrue(ShadowLog.getLogsForTag("TAKit").stream()
                .anyMatch(log -> log.msg.equals("initSDK:ta-app " + url)));
    }

    @Test
    public void storedDeviceIdWinsElseRegisterThenAccountThenLocal() throws Exception {
        // A uuid stored before init is kept, and the android id set here becomes the device id.
        app.getSharedPreferences("DeviceInfo", 0).edit().putString("uuid", "uuid-0").commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        SharedPreferences prefs = init();
        // GaidCollector passes the android id as the register id.
        assertEquals("aid-1", prefs.getString("device_id", null));

        kit.setDeviceIdUserData("reg-2", "acc-2", "loc-2");
        // A stored device_id is not replaced here. Once it is removed, the first non-null of the
        // register, account and local ids is taken.
        assertEquals("aid-1", prefs.getString("device_id", null));
        prefs.edit().remove("device_id").commit();
        kit.setDeviceIdUserData("reg-3", "acc-3", "loc-3");
        assertEquals("reg-3", prefs.getString("device_id", null));
        prefs.edit().remove("device_id").commit();
        kit.setDeviceIdUserData(null, "acc-4", "loc-4");
        assertEquals("acc-4", prefs.getString("device_id", null));
        prefs.edit().remove("device_id").commit();
        kit.setDeviceIdUserData(null, null, "loc-5");
        assertEquals("loc-5", prefs.getString("device_id", null));
        JSONArray records = flush();

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject properties = record.getJSONObject("properties");
            if (record.getString("#type").equals("user_setOnce")) {
                // The first record of each pair carries register_deid and the second carries deid,
                // so the fallback reads whichever one is present.
                ids.add(record.getString("#distinct_id") + " "
                        + properties.optString("register_deid", properties.optString("deid")));
            } else {
                // the stored uuid is kept, the android id sent along
                assertEquals("uuid-0", properties.getString("uuid"));
                assertEquals("aid-1", properties.getString("android_id"));
            }
        }
        // Every call posts two user_setOnce records whose distinct id and deid both hold the
        // device id in effect after that call. Init and the refused first call give four aid-1
        // entries, then reg-3, acc-4 and loc-5 add two each, ten in all.
        assertEquals(List.of("aid-1 aid-1", "aid-1 aid-1", "aid-1 aid-1", "aid-1 aid-1",
                "reg-3 reg-3", "reg-3 reg-3", "acc-4 acc-4", "acc-4 acc-4", "loc-5 loc-5",
                "loc-5 loc-5"), ids);
        assertEquals("uuid-0", prefs.getString("uuid", null));
    }
}
