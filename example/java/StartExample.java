/*
 * Runs one start against a local SdkServerStub under Robolectric. It points the SDK at the server
 * through a system property, gives the application the meta-data the SDK reads and builds
 * SDKMainActivity. It then calls FQGKit init and, only after init succeeds, login. Results arrive
 * on the main looper, so the test idles that looper until a listener sets the done flag or ten
 * seconds pass. Nothing is asserted; the printed lines are the whole output.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.prirarix.sdklibrary.SDKMainActivity;
import com.prirarix.sdklibrary.fqg.FQGKit;
import com.prirarix.sdklibrary.fqg.FQGKitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SdkServerStub;

/**
 * The host's part of a start: the server stand-in, the Unity game's main activity with its
 * meta-data, then FQGKit's init and login, printing what the listeners receive.
 * Run with: mvn -B -ntp -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServerStub server = new SdkServerStub();
        server.start();
        // Must follow start, because the property takes the running server's baseUrl.
        System.setProperty("gamesdk.server", server.baseUrl());

        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("app_id", "example-app");
        meta.putInt("channel_id", 1);
        meta.putString("client_id", "example-client");
        meta.putBoolean("debug_mode", true);
        // The meta-data is placed on the package info before the activity is built, so it is
        // already there when setup() runs the activity's lifecycle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        SDKMainActivity activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();

        // A one-element array, because the anonymous listeners can capture only effectively final
        // locals but still have to flip the flag.
        boolean[] done = new boolean[1];
        FQGKit.getInstance().initSDK(activity, "en", new FQGKitCallback.SimpleListener() {
            @Override
            public void onResponse() {
                System.out.println("init: success");
                // Login is nested in init's success, so it never runs when init fails; every end
                // path below sets done.
                FQGKit.getInstance().login(activity, new FQGKitCallback.LoginListener() {
                    @Override
                    public void onResponse(String userId, String token, boolean newUser) {
                        System.out.println("login: userId=" + userId + " token=" + token + " newUser=" + newUser);
                        done[0] = true;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        System.out.println("login: error " + errorCode + " " + errorMsg);
                        done[0] = true;
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                System.out.println("init: error " + errorCode + " " + errorMsg);
                done[0] = true;
            }
        });

        // The loop ends on the first listener result or after 10 000 ms. A timeout does not fail
        // the test, and the server is stopped in both cases.
        long end = System.currentTimeMillis() + 10_000;
        while (!done[0] && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        server.stop();
    }
}
